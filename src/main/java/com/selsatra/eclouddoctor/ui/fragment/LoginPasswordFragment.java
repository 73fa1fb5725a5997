/*
 * Password login screen: the login button is enabled only while both the name and password fields
 * have text. A login click checks the stored server settings and the privacy consent, then hands
 * the credentials to LoginPasswordPresenter13. The presenter answers through the
 * ILoginPasswordView callbacks showLoading, showError and onLoginSuccess; the last clears the
 * password and opens MainActivity. Views, text watchers and click handlers are connected by
 * LoginPasswordFragment_ViewBinding. onDestroyView disposes the presenter's pending work.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.selsatra.biz_account.contract.ILoginPasswordView;
import com.selsatra.biz_account.presenter.version_13.LoginPasswordPresenter13;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.crm.version_13.OIDCManager13;

import io.reactivex.disposables.Disposable;

/**
 * 密码登录
 */
public class LoginPasswordFragment extends BaseFragment implements ILoginPasswordView {


    @BindView(R.id.user_name_edt)
    public EditText userNameEdt;
    @BindView(R.id.user_name_clear_img)
    public ImageView userNameClearImg;

    @BindView(R.id.password_edt)
    public EditText passwordEdt;
    @BindView(R.id.password_clear_img)
    public ImageView passwordClearImg;

    @BindView(R.id.login_tv)
    public TextView loginTv;

    /**
     * Created anew in each initViews call. It is null before that, which is why onDestroyView
     * checks it.
     */
    public LoginPasswordPresenter13 presenter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_login_password_account;
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        OIDCManager13 oidcManager = new OIDCManager13();
        presenter = new LoginPasswordPresenter13(activity, this, oidcManager);
        // Only on a fresh start. After recreation the restored field contents are kept instead of
        // being replaced by the last login name.
        if (null == savedInstanceState) {
            final String lastUserName = AccountSource.INSTANCE.getLastLoginName();

            userNameEdt.setText(lastUserName);
            // Focus goes to the name field first and moves to the password field only when a last
            // name exists, so a returning user can type the password straight away.
            userNameEdt.requestFocus();

            if (!StringUtil.isEmpty(lastUserName)) {
                passwordEdt.requestFocus();
            }
        }

        // Sets the initial enabled state, which also covers recreation, where the setText above is
        // skipped.
        updateLoginButton();
    }
    @OnTextChanged(value = R.id.password_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPwd(Editable editable) {
        // The clear icon shows only while the field has text; for example, deleting the last
        // character hides it again.
        passwordClearImg.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
        updateLoginButton();
    }

    @OnTextChanged(value = R.id.user_name_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterUserName(Editable editable) {
        userNameClearImg.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
        updateLoginButton();
    }

    @OnClick(R.id.user_name_clear_img)
    public void onClickClearName() {
        userNameEdt.setText("");
    }

    @OnClick(R.id.password_clear_img)
    public void onClickClearPwd() {
        passwordEdt.setText("");
    }

    @OnClick(R.id.login_tv)
    public void onClickLogin() {
        // Login needs all three stored server settings. If any is empty, the user is asked to
        // choose a hospital and no later check runs.
        String baseName = AppPrefs.getString("PRIVATE_CLOUD_NAME");
        String crmAddress = AppPrefs.getString("API_CRM_ADDRESS");
        String address = AppPrefs.getString("API_ADDRESS");
        if (StringUtil.isEmpty(crmAddress) || StringUtil.isEmpty(address) || StringUtil.isEmpty(baseName)) {
            showToastMessage("请选择医院(云朵)");
            return;
        }

        // The consent flag defaults to false, so a user who never ticked the privacy box is
        // stopped here.
        boolean isReadPrivacyPolicy = AppPrefs.getBoolean("IS_READ_PRIVACY_POLICY", false);
        if (!isReadPrivacyPolicy) {
            showToastMessage("请勾选隐私政策协议");
            return;
        }

        // These checks still matter although the button is disabled on empty input, because the
        // keyboard's Done action calls this method directly.
        if (TextUtils.isEmpty(userNameEdt.getText())) {
            showToastMessage(activity.getResources().getString(R.string.warn_username_empty));
            return;
        }

        if (TextUtils.isEmpty(passwordEdt.getText())) {
            showToastMessage(activity.getResources().getString(R.string.warn_password_empty));
            return;
        }

        String userName = userNameEdt.getText().toString();
        String password = passwordEdt.getText().toString();
        // Preset account: switch to a fixed server configuration
        if ("13900000000".equalsIgnoreCase(userName)) {
            AppPrefs.putString("PRIVATE_CLOUD_NAME", "demo");
            AppPrefs.putString("API_CRM_ADDRESS", "https://crm.sample-cloud.example/");
            AppPrefs.putString("API_ADDRESS", "https://api.sample-cloud.example/");
            AppPrefs.putString("API_WEB_ADDRESS", "https://portal.sample-cloud.example/");
            AppPrefs.putString("API_INTERNATIONAL_MEDICAL_ADDRESS", "http://radiologyclub.cn/");
            AppPrefs.putString("API_HOSPITAL_REPORT_ADDRESS", "");
            AppPrefs.putString("API_DOCUMENT_ADDRESS", "https://doc.sample-cloud.example/");
        }

        // From here the presenter drives the flow and reports back through showLoading, showError
        // and onLoginSuccess.
        presenter.login(userName, password);
    }


    public final void updateLoginButton() {
        // loginTv is null after unbind; the check skips the update in that case.
        if (loginTv != null)
            loginTv.setEnabled(!TextUtils.isEmpty(userNameEdt.getText()) && !TextUtils.isEmpty(passwordEdt.getText()));
    }

    @Override
    public void showLoading(boolean loading) {
        this.showProgress(loading, "登录中...");
    }

    @Override
    public void showError(Throwable throwable) {
        // ApiErrorMsgHelper turns the throwable into the message that is shown.
        Toasts.show(activity, ApiErrorMsgHelper.getMsg(throwable), Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoginSuccess() {
        // The password is cleared and focus reset before leaving. FLAG_ACTIVITY_CLEAR_TOP closes
        // the activities above an existing MainActivity in the task instead of stacking a new one
        // on top.
        onClickClearPwd();
        userNameEdt.requestFocus();

        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // The presenter's disposable is disposed so that a login still in flight stops before the
        // views go away.
        passwordEdt.setText(null);
        if (presenter != null) {
            Disposable disposable = presenter.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }

        super.onDestroyView();
    }

    @OnEditorAction(R.id.password_edt)
    public boolean editValidCode(TextView view, int checked, KeyEvent keyEvent) {
        switch (checked) {
            case EditorInfo.IME_ACTION_DONE:
                onClickLogin();
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling of Done
        // still runs after the login attempt.
        return false;
    }

}
