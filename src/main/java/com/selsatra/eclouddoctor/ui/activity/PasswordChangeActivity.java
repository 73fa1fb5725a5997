/*
 * Lets a signed-in user change the password by entering the old one, a new one and a confirmation.
 * On start it requests the server's password strength rule and shows it in pwRuleTv. A click on
 * the change button first checks the three fields locally. It then runs one chain: fetch an OIDC
 * token, use it as an authorization header to read the RSA public key config item, encrypt both
 * passwords with that key, and submit them with the user id stored in AppPrefs. A true result
 * toasts success and returns to LoginActivity; a false result or an error only toasts and hides
 * the progress dialog.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.RsaUtils;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;
import com.selsatra.model_operation.manager.crm.OIDCManager;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.request.ModifyPwdReq;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.OIDCTokenResp;
import com.selsatra.model_operation.response.PwdStrengthResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 功    能：修改密码
 */
public class PasswordChangeActivity extends BaseActivity {

    /**
     * These view fields are filled from the layout by PasswordChangeActivity_ViewBinding and set
     * back to null by its unbind.
     */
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
    /**
     * Created in initViews and read by PublicKeyFunction and ModifyPasswordFunction through their
     * activity reference, so the change chain relies on initViews having run first.
     */
    public CommonOperateManager operateManager;
    /**
     * Supplies the token Observable that starts the change chain in onClickPasswordChange.
     */
    public OIDCManager oidcManager;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_password_change;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();
        oidcManager = new OIDCManager();

        // The strength rule is fetched on each initViews. PasswordStrengthConsumer shows it and
        // PasswordStrengthErrorConsumer only toasts the error.
        strengthDisposable = AppHelpers.applyUiTransform(AppHelpers
                .applyDataErrorTrans("获取密码强度失败", operateManager.source.service.getPasswordStrength()))
                .subscribe(new PasswordStrengthConsumer(this), new PasswordStrengthErrorConsumer(this));
    }

    @OnClick(R.id.password_forget_tv)
    public void OnClickPWDForget(TextView tv){
        // This activity is not finished here, so going back from the reset screen returns to this
        // one.
        startActivity(new Intent(this,PasswordForgetActivity.class));
    }
    @OnClick(R.id.password_change_btn)
    public void onClickPasswordChange() {
        // The checks run in order (old empty, new empty, confirmation mismatch) and stop at the
        // first failure, so each click shows at most one warning.
        String passwordOld = passwordOldEdt.getText().toString();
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
        // passwordNew is known to be non-empty at this point, so an empty confirmation field also
        // fails this comparison.
        if (!TextUtils.equals(passwordConfirm, passwordNew)){
            // 新密码与确认密码不一致
            Toasts.show(this, R.string.warn_password_confirm_diff);
            return;
        }

        // Both subscribers below close this dialog. Order matters: PublicKeyFunction needs the
        // token for its header, and ModifyPasswordFunction needs the key from PublicKeyFunction to
        // encrypt.
        showProgressDialog(true, true);
        // 获取令牌 -> 获取RSA公钥 -> 加密新旧密码后提交
        disposable = AppHelpers.applyUiTransform(oidcManager.fetchOidcToken()
                .flatMap(new PublicKeyFunction(this))
                .flatMap(new ModifyPasswordFunction(this, passwordOld, passwordNew)))
                .subscribe(new PasswordChangeConsumer(this), new PasswordChangeErrorConsumer(this));
    }

    @Override
    public void onDestroy() {
        // Disposing stops the consumers from touching views after destroy; the null checks cover a
        // destroy before initViews has subscribed or before any change click.
        if (strengthDisposable != null) {
            strengthDisposable.dispose();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Handles the Boolean from modifyPassword. When it is true, it starts LoginActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing LoginActivity in the
     * task, and then finishes this screen. When it is false, the user stays here with a failure
     * toast.
     */
    static class PasswordChangeConsumer implements Consumer {
       public final PasswordChangeActivity activity;

       public PasswordChangeConsumer(PasswordChangeActivity passwordChangeActivity) {
          super();
          this.activity = passwordChangeActivity;
       }

       @Override
       public void accept(Object object) throws Exception {
          if ((Boolean)object) {
             PasswordChangeActivity passwordChangeActivity = this.activity;
             passwordChangeActivity.showToast(passwordChangeActivity.getString(R.string.act_request_success_pwd_modify));
             // 重新登录
             Activity host = this.activity;
             Intent intent = new Intent();
             intent.setClass(host, LoginActivity.class);
             intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             host.startActivity(intent);
             host.finish();
          } else {
             PasswordChangeActivity passwordChangeActivity = this.activity;
             passwordChangeActivity.showToast(passwordChangeActivity.getString(R.string.act_request_error_pwd_modify));
          }

          // The dialog is hidden in both branches; in the true branch this happens after
          // LoginActivity has been started and finish was called.
          this.activity.showProgressDialog(false, true);
       }
    }

    /**
     * Receives a failure from any of the three stages (token, public key or modify). It hides the
     * dialog and toasts the text that ApiErrorMsgHelper derives from the Throwable.
     */
    static class PasswordChangeErrorConsumer implements Consumer {
       public final PasswordChangeActivity activity;

       public PasswordChangeErrorConsumer(PasswordChangeActivity passwordChangeActivity) {
          super();
          this.activity = passwordChangeActivity;
       }

       @Override
       public void accept(Object object) throws Exception {
          object = (Throwable)object;
          this.activity.showProgressDialog(false, true);
          this.activity.showToast(ApiErrorMsgHelper.getMsg((Throwable)object));
       }
    }

    /**
     * Third stage of the chain; it holds the two plain passwords read from the fields when the
     * button was clicked.
     */
    static class ModifyPasswordFunction implements Function {
       public final PasswordChangeActivity activity;
       public final String newPassword;
       public final String oldPassword;

       public ModifyPasswordFunction(PasswordChangeActivity passwordChangeActivity, String oldPassword, String newPassword) {
          super();
          this.activity = passwordChangeActivity;
          this.oldPassword = oldPassword;
          this.newPassword = newPassword;
       }

       @Override
       public Object apply(Object object) throws Exception {
          // The input is the public key string from PublicKeyFunction, and both passwords are
          // encrypted with that same key.
          object = (String)object;
          // If fromJsonString returns null for the stored AUTH_USER_INFO, the request is still
          // sent, with this empty user id.
          String userId = "";
          AuthUserInfoResp userInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
          if (userInfoResp != null) {
             userId = userInfoResp.getUserId();
          }

          // 使用服务端下发的RSA公钥加密新旧密码
          return AppHelpers.applyErrorTrans("修改密码失败", this.activity.operateManager.source.service.modifyPassword(new ModifyPwdReq(userId, RsaUtils.encrypt(this.oldPassword, (String)object), RsaUtils.encrypt(this.newPassword, (String)object))));
       }
    }

    /**
     * Second stage of the chain; it turns the OIDC token into a request for the RSA public key
     * config item.
     */
    static class PublicKeyFunction implements Function {
       public final PasswordChangeActivity activity;

       public PublicKeyFunction(PasswordChangeActivity passwordChangeActivity) {
          super();
          this.activity = passwordChangeActivity;
       }

       @Override
       public Object apply(Object object) throws Exception {
          // For example, token_type "Bearer" and access_token "abc" produce the header value
          // "Bearer abc".
          OIDCTokenResp tokenResp = (OIDCTokenResp)object;
          // 授权头格式："令牌类型 访问令牌"
          StringBuffer stringBuffer = new StringBuffer();
          stringBuffer.append(tokenResp.getToken_type());
          stringBuffer.append(" ");
          stringBuffer.append(tokenResp.getAccess_token());
          // The value of this config item becomes the String input of ModifyPasswordFunction.
          return this.activity.operateManager.getConfigItem(stringBuffer.toString(), "TransmissionSecurity.RSA.PublicKey");
       }
    }

    /**
     * Prefixes the rule description with an asterisk, so a description "at least 8 characters" is
     * shown as "*at least 8 characters".
     */
    static class PasswordStrengthConsumer implements Consumer {
       public final PasswordChangeActivity activity;

       public PasswordStrengthConsumer(PasswordChangeActivity passwordChangeActivity) {
          super();
          this.activity = passwordChangeActivity;
       }

       @Override
       public void accept(Object object) throws Exception {
          PwdStrengthResp pwdStrengthResp = ((PwdStrengthResp) object);
          activity.pwRuleTv.setText(TextBuilders.newBuilderFrom("*").append(pwdStrengthResp.getDescription()).toString());
       }
    }

    /**
     * Only toasts; pwRuleTv keeps whatever text the layout gave it.
     */
    static class PasswordStrengthErrorConsumer implements Consumer {
       public final PasswordChangeActivity activity;

       public PasswordStrengthErrorConsumer(PasswordChangeActivity passwordChangeActivity) {
          super();
          this.activity = passwordChangeActivity;
       }

       @Override
       public void accept(Object object) throws Exception {
          Throwable throwable=((Throwable)object);

          activity.showToast(ApiErrorMsgHelper.getMsg(throwable));
       }
    }
}
