/*
 * Connects a LoginPasswordFragment to its layout. The constructor finds the name and password
 * fields, their clear icons and the login button, and stores them in the fragment's fields. It
 * then attaches text watchers, an editor-action listener and click listeners that call the
 * fragment's afterUserName, afterPwd, editValidCode and click handlers. Each view and watcher that
 * got a listener is also kept here, because unbind needs those exact instances to detach them.
 * unbind clears everything and throws if it is called a second time.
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

public class LoginPasswordFragment_ViewBinding implements Unbinder {
    public LoginPasswordFragment target;

    public View userNameEdtView;

    /**
     * Kept because removeTextChangedListener removes only the instance that was added; without
     * this reference the watcher could not be taken off.
     */
    public TextWatcher userNameEdtTextWatcher;

    public View userNameClearImgView;

    public View passwordEdtView;

    public TextWatcher passwordEdtTextWatcher;

    public View passwordClearImgView;

    public View loginTvView;

    @UiThread
    public LoginPasswordFragment_ViewBinding(final LoginPasswordFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.user_name_edt, "field 'userNameEdt' and method 'afterUserName'");
        target.userNameEdt = Utils.castView(view, R.id.user_name_edt, "field 'userNameEdt'", EditText.class);
        // The view is later cast to TextView to add the watcher. castView has already confirmed it
        // is an EditText, which extends TextView.
        userNameEdtView = view;
        // Only afterTextChanged forwards to the fragment; the other two callbacks are required by
        // TextWatcher and do nothing.
        userNameEdtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterUserName(s);
            }
        };
        ((TextView) view).addTextChangedListener(userNameEdtTextWatcher);
        view = Utils.findRequiredView(source, R.id.user_name_clear_img, "field 'userNameClearImg' and method 'onClickClearName'");
        target.userNameClearImg = Utils.castView(view, R.id.user_name_clear_img, "field 'userNameClearImg'", ImageView.class);
        userNameClearImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearName();
            }
        });
        // password_edt carries three bindings: the field, the editor action and the text watcher.
        // The single stored view serves all of them in unbind.
        view = Utils.findRequiredView(source, R.id.password_edt, "field 'passwordEdt', method 'editValidCode', and method 'afterPwd'");
        target.passwordEdt = Utils.castView(view, R.id.password_edt, "field 'passwordEdt'", EditText.class);
        passwordEdtView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The fragment's return value is passed on unchanged, so editValidCode decides
                // whether the action is consumed.
                return target.editValidCode(p0, p1, p2);
            }
        });
        passwordEdtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each password edit updates the clear icon and the login button through afterPwd.
                target.afterPwd(s);
            }
        };
        ((TextView) view).addTextChangedListener(passwordEdtTextWatcher);
        view = Utils.findRequiredView(source, R.id.password_clear_img, "field 'passwordClearImg' and method 'onClickClearPwd'");
        target.passwordClearImg = Utils.castView(view, R.id.password_clear_img, "field 'passwordClearImg'", ImageView.class);
        passwordClearImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearPwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClickLogin'");
        target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
        loginTvView = view;
        // Debounced, so a rapid double tap on login starts only one login attempt.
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
        // The local copy lets the fragment's fields be nulled after this.target is cleared. A null
        // target means unbind already ran.
        LoginPasswordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fragment's fields are cleared first. Listeners are then removed through the separate
        // view references stored in this class.
        target.userNameEdt = null;
        target.userNameClearImg = null;
        target.passwordEdt = null;
        target.passwordClearImg = null;
        target.loginTv = null;

        ((TextView) userNameEdtView).removeTextChangedListener(userNameEdtTextWatcher);
        userNameEdtTextWatcher = null;
        userNameEdtView = null;
        // Clearing each listener drops the anonymous class that holds the fragment.
        userNameClearImgView.setOnClickListener(null);
        userNameClearImgView = null;
        ((TextView) passwordEdtView).setOnEditorActionListener(null);
        ((TextView) passwordEdtView).removeTextChangedListener(passwordEdtTextWatcher);
        passwordEdtTextWatcher = null;
        passwordEdtView = null;
        passwordClearImgView.setOnClickListener(null);
        passwordClearImgView = null;
        loginTvView.setOnClickListener(null);
        loginTvView = null;
    }
}
