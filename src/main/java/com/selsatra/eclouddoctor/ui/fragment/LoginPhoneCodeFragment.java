/*
 * Phone-code login entry. A login click checks the stored server settings, the privacy consent and
 * the phone number's format, then shows a slider captcha dialog. Passing the captcha dismisses the
 * dialog and opens CaptchaCodeActivity with the phone number, the two-factor flag and the user
 * name. The flag and the user name are restored from saved state in initArguments and forwarded
 * unchanged to that activity. Views and handlers are connected by
 * LoginPhoneCodeFragment_ViewBinding.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.app.Activity;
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.CaptchaCodeActivity;
import com.selsatra.eclouddoctor.ui.dialog.SimpleSliderCaptchaDialog;

public class LoginPhoneCodeFragment extends BaseFragment {
    @BindView(R.id.phone_edt)
    public EditText phoneEdt;
    @BindView(R.id.phone_clear_img)
    public ImageView phoneClearImg;

    @BindView(R.id.login_tv)
    public TextView loginTv;
    public boolean twoFactorAuth = false;// 是否是两要素登录
    /**
     * Starts null. initArguments overwrites it only when saved state exists.
     */
    public String userName = null;

    public static final int CAPTCHA_REQUEST_CODE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_login_phone_code_account;
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        // With no saved state, both fields keep their defaults, false and null.
        if (null != savedInstanceState) {
            twoFactorAuth = savedInstanceState.getBoolean("TWO_FACTOR_AUTH");
            userName = savedInstanceState.getString("user_name");
        }
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // The login button is enabled only when the phone field has text; the null check skips the
        // update when loginTv is not bound.
        if (loginTv != null) loginTv.setEnabled(!TextUtils.isEmpty(phoneEdt.getText()));
    }

    @OnTextChanged(value = R.id.phone_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPhone(Editable editable) {
        phoneClearImg.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);

        // Each edit updates the button from the field's current text, so clearing the number
        // disables login again.
        if (loginTv != null) loginTv.setEnabled(!TextUtils.isEmpty(phoneEdt.getText()));
    }

    @OnEditorAction(R.id.phone_edt)
    public boolean editValidCode(TextView view, int checked, KeyEvent keyEvent) {
        switch (checked) {
            case EditorInfo.IME_ACTION_DONE:
                onClickLogin();
                break;
        }
        // Returning false leaves Done unconsumed, so the editor's default handling still runs.
        return false;
    }

    @OnClick(R.id.phone_clear_img)
    public void onClickPhoneClear() {
        if (phoneEdt != null) phoneEdt.setText("");
    }

    @OnClick(R.id.login_tv)
    public void onClickLogin() {
        String baseName = AppPrefs.getString("PRIVATE_CLOUD_NAME");
        String crmAddress = AppPrefs.getString("API_CRM_ADDRESS");
        String address = AppPrefs.getString("API_ADDRESS");
        // Login needs all three stored server settings. If any is empty, the user is asked to
        // choose a hospital.
        if (StringUtil.isEmpty(crmAddress) || StringUtil.isEmpty(address) || StringUtil.isEmpty(baseName)) {
            showToastMessage("请选择医院(云朵)");
            return;
        }

        boolean isReadPrivacyPolicy = AppPrefs.getBoolean("IS_READ_PRIVACY_POLICY", false);
        if (!isReadPrivacyPolicy) {
            showToastMessage("请勾选隐私政策协议");
            return;
        }

        // StringUtil.isMobile decides which numbers are accepted; a number that fails stops login
        // before any captcha is shown.
        if (!StringUtil.isMobile(phoneEdt.getText().toString())) {
            showToastMessage("请正确输入手机号");
            return;
        }

        SimpleSliderCaptchaDialog dialog = new SimpleSliderCaptchaDialog();
        // The dialog size is given in dp and converted to pixels by ScreenUtil, so it covers the
        // same physical area on screens of different density.
        int width = ScreenUtil.dp2px(activity, 360f);
        int height = ScreenUtil.dp2px(activity, 200f);
        dialog.width = width;
        dialog.height = height;
        dialog.show2(getParentFragmentManager());
        // On a passed captcha the dialog is dismissed first, and then the captcha code page is
        // opened.
        dialog.callBack = new SimpleSliderCaptchaDialog.CallBack() {
            @Override
            public void onVerified() {
                dialog.dismiss();

                openCaptchaPage();
            }
        };
    }

    public final void openCaptchaPage() {
        // The number is read before onClickPhoneClear empties the field, so the activity still
        // receives it while the field is blank on return.
        String phone = phoneEdt.getText().toString();
        onClickPhoneClear();
        Intent intent = new Intent(activity, CaptchaCodeActivity.class);
        intent.putExtra("PHONE", phone);
        intent.putExtra("TWO_FACTOR_AUTH", twoFactorAuth);
        intent.putExtra("user_name", userName);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK with request code 100 reopens the captcha page; any other result is
            // ignored.
            if (requestCode == 100) {
                openCaptchaPage();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
