/*
 * Checks the entered account name and password, then hands them to a LoginPasswordPresenter built
 * in initViews. The presenter reports back through this activity's view callbacks: showLoading
 * toggles a progress dialog, showError toasts a readable message, and onLoginSuccess reads the
 * stored auth user info. The click handler must not run before initViews, since it calls the
 * presenter directly.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_account.contract.ILoginPasswordView;
import com.selsatra.biz_account.presenter.LoginPasswordPresenter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;
import com.selsatra.model_operation.manager.crm.OIDCManager;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;

public class CancelAccountActivity extends BaseActivity implements ILoginPasswordView {
    @BindView(R.id.account_edt)
    public EditText mAccountEdt;
    @BindView(R.id.pwd_edt)
    public EditText mPwdEdt;

    public LoginPasswordPresenter loginPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created here so it exists before any click, because onClickCancelAccount calls it
        // without a null check.
        loginPresenter = new LoginPasswordPresenter(this, this, new OIDCManager());

        new CommonOperateManager();
    }

    @Override
    public void onLoginSuccess() {
        // Reads the JSON string kept under "AUTH_USER_INFO" and parses it into an
        // AuthUserInfoResp.
        String auth_user_info = AppPrefs.getString("AUTH_USER_INFO");
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(auth_user_info, AuthUserInfoResp.class);
    }

    @Override
    public void showLoading(boolean show) {
        // The message means "requesting...".
        showProgressDialog(show, true, "请求中...");
    }

    @Override
    public void showError(Throwable ex) {
        // ApiErrorMsgHelper turns the throwable into a user-facing message.
        Toasts.show(activity, ApiErrorMsgHelper.getMsg(ex), Toast.LENGTH_SHORT);
    }

    @OnClick
    public void onClickCancelAccount(View view) {
        // TextUtils.isEmpty covers both null and zero-length text, so the presenter is never
        // called with an empty account.
        if (TextUtils.isEmpty(mAccountEdt.getText())) {
            Toasts.show(activity, R.string.warn_username_empty);
            return;
        }

        if (TextUtils.isEmpty(mPwdEdt.getText())) {
            Toasts.show(activity, R.string.warn_password_empty);
            return;
        }

        // Both fields are known to be non-empty here.
        loginPresenter.login(mAccountEdt.getText().toString(), mPwdEdt.getText().toString());
    }
}
