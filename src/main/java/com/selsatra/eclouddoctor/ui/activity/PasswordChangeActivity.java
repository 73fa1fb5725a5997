package com.selsatra.eclouddoctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model_operation.manager.crm.OIDCManager;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;

import io.reactivex.disposables.Disposable;

/**
 * 功    能：修改密码
 */
public class PasswordChangeActivity extends BaseActivity {

    @BindView(R.id.password_old_edt)
    public EditText passwordOldEdt;
    @BindView(R.id.password_new_edt)
    public EditText passwordNewEdt;
    @BindView(R.id.password_confirm_edt)
    public EditText passwordConfirmEdt;
    @BindView(R.id.pw_rule_tv)
    public TextView pwRuleTv;

    /**
     * Holds only the change request so that onDestroy can dispose it. The strength request is
     * held in strengthDisposable.
     */
    public Disposable disposable;
    private Disposable strengthDisposable;
    public CommonOperateManager operateManager;
    public OIDCManager oidcManager;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_password_change;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();
        oidcManager = new OIDCManager();

        // The strength rule is fetched on each initViews. $5 shows it and $6 only toasts the
        // error.
        strengthDisposable = AppHelpers.applyUiTransform(AppHelpers
                .applyDataErrorTrans("获取密码强度失败", operateManager.source.service.getPasswordStrength()))
                .subscribe(new PasswordChangeActivity$5(this), new PasswordChangeActivity$6(this));
    }

    @OnClick(R.id.password_forget_tv)
    public void OnClickPWDForget(TextView tv){
        startActivity(new Intent(this,PasswordForgetActivity.class));
    }
    @OnClick(R.id.password_change_btn)
    public void onClickPasswordChange() {
        String passwordOld = passwordOldEdt.getText().toString();
        // Only emptiness is checked, and the displayed strength rule is not enforced here.
        if (TextUtils.isEmpty(passwordOld)){
            // 旧密码为空
            Toasts.show(this, R.string.warn_password_old_empty);
            return;
        }
        final String passwordNew = passwordNewEdt.getText().toString();
        if (TextUtils.isEmpty(passwordNew)){
            // 新密码为空
            Toasts.show(this, R.string.warn_password_new_empty);
            return;
        }
        String passwordConfirm = passwordConfirmEdt.getText().toString();
        // This runs after the new password is known to be non-empty, so an empty confirmation
        // always fails.
        if (!TextUtils.equals(passwordConfirm, passwordNew)){
            // 新密码与确认密码不一致
            Toasts.show(this, R.string.warn_password_confirm_diff);
            return;
        }

        // Both subscribers below close this dialog. Order matters: $4 needs the token for its
        // header, and $3 needs the key from $4 to encrypt.
        showProgressDialog(true, true);
        // 获取令牌 -> 获取RSA公钥 -> 加密新旧密码后提交
        disposable = AppHelpers.applyUiTransform(oidcManager.fetchOidcToken()
                .flatMap(new PasswordChangeActivity$4(this))
                .flatMap(new PasswordChangeActivity$3(this, passwordOld, passwordNew)))
                .subscribe(new PasswordChangeActivity$1(this), new PasswordChangeActivity$2(this));
    }

    @Override
    public void onDestroy() {
        if (strengthDisposable != null) {
            strengthDisposable.dispose();
        }
        // Stays null if the user never submitted.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
