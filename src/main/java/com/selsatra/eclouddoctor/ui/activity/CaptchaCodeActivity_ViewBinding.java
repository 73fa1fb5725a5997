/*
 * Binds CaptchaCodeActivity's four views with Butter Knife helpers. It routes taps on the send
 * view to onClickCaptchaSend and taps on the code view to onClickCode. unbind clears the fields
 * and both listeners, and a second call throws.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_captcha_input_view.VerificationCodeInput;

public class CaptchaCodeActivity_ViewBinding implements Unbinder {
    public CaptchaCodeActivity target;

    @UiThread
    public CaptchaCodeActivity_ViewBinding(CaptchaCodeActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout, and castView throws on a
        // type mismatch.
        target.phoneTv = Utils.castView(Utils.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'"), R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.verificationCodeInput = Utils.castView(Utils.findRequiredView(source, R.id.cache_input, "field 'verificationCodeInput'"), R.id.cache_input, "field 'verificationCodeInput'", VerificationCodeInput.class);

        // captchaSendTv
        View captchaSendTv = Utils.findRequiredView(source, R.id.captcha_send_tv, "field 'captchaSendTv' and method 'onClickCaptchaSend'");
        // One lookup serves both the field and the click handler.
        target.captchaSendTv = Utils.castView(captchaSendTv, R.id.captcha_send_tv, "field 'captchaSendTv'", TextView.class);
        this.captchaSendView = captchaSendTv;
        // The debouncing listener drops quick repeat taps, so rapid clicks do not restart the
        // countdown several times.
        captchaSendTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCaptchaSend();
            }
        });

        //mCodeTv
        View mCodeTv = Utils.findRequiredView(source, R.id.code_tv, "field 'mCodeTv' and method 'onClickCode'");
        // The code suggestion view is both a field and a click target.
        target.mCodeTv = Utils.castView(mCodeTv, R.id.code_tv, "field 'mCodeTv'", TextView.class);
        // Kept so unbind can detach the listener after the target is gone.
        this.codeView = mCodeTv;
        mCodeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptchaCodeActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.phoneTv = null;
        target.verificationCodeInput = null;
        target.captchaSendTv = null;

        target.mCodeTv = null;

        // Both views drop their listeners so they no longer hold the activity.
        this.captchaSendView.setOnClickListener(null);
        this.captchaSendView = null;

        this.codeView.setOnClickListener(null);
        this.codeView = null;
    }

    public View captchaSendView;
    public View codeView;
}
