/*
 * Empty interface that declares no members and holds no keys yet.
 */
package com.selsatra.biz_account.constant;

public interface AccountExtraKeys {

}
