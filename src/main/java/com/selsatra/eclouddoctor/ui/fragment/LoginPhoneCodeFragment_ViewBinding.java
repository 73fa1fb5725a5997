/*
 * Connects a LoginPhoneCodeFragment to its layout. The phone field gets an editor-action listener
 * and a text watcher that call editValidCode and afterPhone. The clear icon and the login button
 * get debounced click listeners. The views and the watcher are stored so that unbind can detach
 * exactly what was attached, and unbind throws if it is called twice.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class LoginPhoneCodeFragment_ViewBinding implements Unbinder {
    public LoginPhoneCodeFragment target;

    public View phoneEdtView;

    /**
     * Kept so unbind can pass the same instance to removeTextChangedListener.
     */
    public TextWatcher phoneEdtTextWatcher;

    public View phoneClearImgView;

    public View loginTvView;

    @UiThread
    public LoginPhoneCodeFragment_ViewBinding(final LoginPhoneCodeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if phone_edt is missing, so layout errors
        // show up at binding time.
        view = Utils.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt', method 'editValidCode', and method 'afterPhone'");
        target.phoneEdt = Utils.castView(view, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
        phoneEdtView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The fragment's return value is passed through, so editValidCode decides whether
                // the Done action is consumed.
                return target.editValidCode(p0, p1, p2);
            }
        });
        phoneEdtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit runs afterPhone, which updates the clear icon and the login button's
                // enabled state.
                target.afterPhone(s);
            }
        };
        ((TextView) view).addTextChangedListener(phoneEdtTextWatcher);
        view = Utils.findRequiredView(source, R.id.phone_clear_img, "field 'phoneClearImg' and method 'onClickPhoneClear'");
        target.phoneClearImg = Utils.castView(view, R.id.phone_clear_img, "field 'phoneClearImg'", ImageView.class);
        phoneClearImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhoneClear();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClickLogin'");
        target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
        loginTvView = view;
        // Debounced, so repeated taps in quick succession open only one captcha dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means bindings were already cleared, and the second call fails.
        LoginPhoneCodeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fragment's fields are nulled first. Each listener is then removed from the stored
        // views, so the views no longer hold anything that reaches the fragment.
        target.phoneEdt = null;
        target.phoneClearImg = null;
        target.loginTv = null;

        ((TextView) phoneEdtView).setOnEditorActionListener(null);
        ((TextView) phoneEdtView).removeTextChangedListener(phoneEdtTextWatcher);
        phoneEdtTextWatcher = null;
        phoneEdtView = null;
        phoneClearImgView.setOnClickListener(null);
        phoneClearImgView = null;
        loginTvView.setOnClickListener(null);
        loginTvView = null;
    }
}
