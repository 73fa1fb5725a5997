/*
 * Binds CancelAccountActivity's two EditText fields and the click on its cancel-account view,
 * using Butter Knife helpers. unbind reverses all of this and clears the target, so it can run
 * only once per binding.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class CancelAccountActivity_ViewBinding implements Unbinder {
    public CancelAccountActivity target;

    @UiThread
    public CancelAccountActivity_ViewBinding(CancelAccountActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks this id, and castView throws if the view is
        // not an EditText, so a layout change fails fast here.
        target.mAccountEdt = Utils.castView(Utils.findRequiredView(source, R.id.account_edt, "field 'mAccountEdt'"), R.id.account_edt, "field 'mAccountEdt'", EditText.class);
        target.mPwdEdt = Utils.castView(Utils.findRequiredView(source, R.id.pwd_edt, "field 'mPwdEdt'"), R.id.pwd_edt, "field 'mPwdEdt'", EditText.class);

        View cancelAccountTv = Utils.findRequiredView(source, R.id.cancel_account_tv, "method 'onClickCancelAccount'");
        // The view is kept so unbind can detach its listener after the target's fields are
        // cleared.
        this.cancelAccountView = cancelAccountTv;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks starts one
        // login.
        cancelAccountTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancelAccount(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelAccountActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAccountEdt = null;
        target.mPwdEdt = null;

        // The listener is removed so the view no longer holds a reference back to the activity.
        this.cancelAccountView.setOnClickListener(null);
        this.cancelAccountView = null;
    }

    public View cancelAccountView;
}
