/*
 * Wires a LoginFragment to its layout. The constructor finds each required view in the source
 * hierarchy, stores the typed ones in the fragment's fields, and attaches click listeners that
 * forward to the fragment's handler methods. Every view that gets a listener is also kept in a
 * field here, so that unbind can detach it later. The constructor runs on the UI thread. unbind
 * may be called only once: a second call throws because target is already null.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and unbind checks it to detect a repeated call.
     */
    public LoginFragment target;

    public View settingView;

    public View loginMethodSwitchView;

    public View forgetPasswordView;

    public View privacyPolicyChkImgView;

    public View privacyPolicyTvView;

    /**
     * The fragment has no typed field for root_layout or log_img, so these two fields are the only
     * references to those views, kept so their listeners can be cleared.
     */
    public View rootLayoutView;

    public View logImgView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and its description string names the field
        // and method in the error. A layout missing any of these ids therefore fails at binding
        // time, not later.
        view = Utils.findRequiredView(source, R.id.setting, "field 'settingTv' and method 'onClickSetting'");
        // castView checks that the found view is a TextView before assigning it, so a wrong widget
        // type in the layout also fails here.
        target.settingTv = Utils.castView(view, R.id.setting, "field 'settingTv'", TextView.class);
        settingView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on the setting entry calls onClickSetting only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_method_switch, "field 'loginMethodTv' and method 'onClickLoginMethod'");
        target.loginMethodTv = Utils.castView(view, R.id.login_method_switch, "field 'loginMethodTv'", TextView.class);
        loginMethodSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLoginMethod();
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPasswordTv' and method 'onClickForgetPWD'");
        target.forgetPasswordTv = Utils.castView(view, R.id.forget_password, "field 'forgetPasswordTv'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForgetPWD();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy_chk_img, "field 'privacyPolicyChkImg' and method 'onClickPrivacyPolicyChk'");
        target.privacyPolicyChkImg = Utils.castView(view, R.id.privacy_policy_chk_img, "field 'privacyPolicyChkImg'", ImageView.class);
        privacyPolicyChkImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrivacyPolicyChk();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "field 'privacyPolityTv' and method 'onClickPrivacyPolicy'");
        target.privacyPolityTv = Utils.castView(view, R.id.privacy_policy_tv, "field 'privacyPolityTv'", TextView.class);
        privacyPolicyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrivacyPolicy();
            }
        });
        // app_version_tv only fills a field and gets no listener, so no view reference is kept for
        // it and unbind only nulls the fragment's field.
        target.appVersionTv = Utils.castView(Utils.findRequiredView(source, R.id.app_version_tv, "field 'appVersionTv'"), R.id.app_version_tv, "field 'appVersionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClickRootLayout'");
        rootLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other handlers, onClickRootLayout receives the clicked view.
                target.onClickRootLayout(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.log_img, "method 'onClickLogImg'");
        logImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogImg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local before clearing this.target lets the fragment's fields still
        // be nulled below, while any later unbind call hits the exception.
        LoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment no longer holds views of the old hierarchy, so its code must
        // treat these fields as possibly null.
        target.settingTv = null;
        target.loginMethodTv = null;
        target.forgetPasswordTv = null;
        target.privacyPolicyChkImg = null;
        target.privacyPolityTv = null;
        target.appVersionTv = null;

        // Each listener is an anonymous class that captures the fragment, so clearing it removes
        // the view's path back to the fragment.
        settingView.setOnClickListener(null);
        settingView = null;
        loginMethodSwitchView.setOnClickListener(null);
        loginMethodSwitchView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        privacyPolicyChkImgView.setOnClickListener(null);
        privacyPolicyChkImgView = null;
        privacyPolicyTvView.setOnClickListener(null);
        privacyPolicyTvView = null;
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
        logImgView.setOnClickListener(null);
        logImgView = null;
    }
}
