/*
 * Callbacks for SMS code login that show loading, plain messages and errors, and report that a
 * code was sent or the login succeeded.
 */
package com.selsatra.biz_account.contract;

public interface ILoginPhoneCodeView {

    void showMessage(String msg);

    void onCodeSent();

    void showError(Throwable t);

    void showLoading(boolean loading);

    void onLoginSuccess();

}
