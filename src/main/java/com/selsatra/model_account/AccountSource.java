/*
 * Reads the user GUID and last login name from AppPrefs on every call, with no caching, through
 * the shared INSTANCE field.
 */
package com.selsatra.model_account;

import com.selsatra.common.storage.AppPrefs;

public class AccountSource {

    public static final AccountSource INSTANCE = new AccountSource();

    public String getUserGuid() {
        return AppPrefs.getString("USER_GUID");
    }

    public String getLastLoginName() {
        return AppPrefs.getString("Last_Login_Name");
    }

}
