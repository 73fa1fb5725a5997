/*
 * Callbacks a password login presenter uses to toggle the loading state, report a failure, and
 * signal success.
 */
package com.selsatra.biz_account.contract;

public interface ILoginPasswordView {
    void showLoading(boolean loading);

    void showError(Throwable t);

    void onLoginSuccess();
}
