package com.selsatra.eclouddoctor.ui.fragment;

import com.selsatra.eclouddoctor.ui.dialog.PrivacyPolicyDialog;

/**
 * Implements PrivacyPolicyDialog.CallBack. onPrivacyPolicy has no effect.
 */
class LoginFragment$4 implements PrivacyPolicyDialog.CallBack {
    @Override
    public void onCancel() {
        throw null;
    }

    @Override
    public void onOk() {
        throw null;
    }

    @Override
    public void onPrivacyPolicy() {

    }
}
