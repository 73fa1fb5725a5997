/*
 * Resets the password with an SMS verification code instead of the old password. initViews fills
 * in the phone from the stored AUTH_USER_INFO, throttles taps on sendCodeTv and loads the strength
 * rule into pwRuleTv. Sending a code checks the phone number, calls getVerifyCode and, on success,
 * runs a 60-second SendCodeCountDownTimer that disables sendCodeTv and shows the remaining
 * seconds. The change button checks the code and the two new-password fields, then submits the
 * code with the new password; a true result returns to LoginActivity. countDownTimer is shared by
 * the send callbacks, cancelCountDown and onDestroy.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model.base.response.base.func.rxbinding.RxView;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;
import com.selsatra.model_operation.manager.crm.OIDCManager;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.request.ModifyMobilePwdReq;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.PwdStrengthResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PasswordForgetActivity extends BaseActivity {

   @BindView(R.id.password_confirm_edt)
   public EditText passwordConfirmEdt;
   @BindView(R.id.password_new_edt)
   public EditText passwordNewEdt;
   @BindView(R.id.phone_edt)
   public EditText phoneEdt;
   @BindView(R.id.verification_code_edt)
   public EditText verificationCodeEdt;
   @BindView(R.id.pw_rule_tv)
   public TextView pwRuleTv;
   @BindView(R.id.send_code_tv)
   public TextView sendCodeTv;
   public static final int defaultValue = 0;
   /**
    * Holds the running timer, or null. cancelCountDown stops it and clears the field, so a new
    * timer never runs alongside an old one.
    */
   public CountDownTimer countDownTimer;
   private Disposable strengthDisposable;
   private Disposable sendCodeDisposable;
   public CommonOperateManager operateManager;


   @Override
   public int getLayoutResId() {
      return R.layout.activity_password_forget;
   }

   @Override
   public void initViews(Bundle savedInstanceState) {
      operateManager = new CommonOperateManager();
      new OIDCManager();
      // The phone field is only filled in when user info is stored; otherwise it stays as the
      // layout left it, for the user to type.
      AuthUserInfoResp userInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
      if (userInfoResp != null) {
         phoneEdt.setText(userInfoResp.getPhone_number());
      }
      // 5 秒内只响应第一次点击
      RxView.clicks(sendCodeTv)
              .throttleFirst(5,TimeUnit.SECONDS)
              .subscribe(new Consumer<Object>() {
                 @Override
                 public void accept(Object o) throws Exception {
                    onClickSendCode();
                 }
              });

      // Uses the same strength request and consumers as the change screen; the subscription is
      // kept in strengthDisposable so onDestroy can dispose it.
      strengthDisposable = AppHelpers.applyUiTransform(AppHelpers
              .applyDataErrorTrans("获取密码强度失败", operateManager.source.service.getPasswordStrength()))
              .subscribe(new PasswordStrengthConsumer(this), new PasswordStrengthErrorConsumer(this));

   }

   @OnClick(R.id.password_change_btn)
   public void onClickPasswordChange() {
      // The checks stop at the first failure: code empty, new password empty, then confirmation
      // mismatch. An empty confirmation also fails the last check, because passwordNew is
      // non-empty by then.
      String verificationCode = verificationCodeEdt.getText().toString();
      if (TextUtils.isEmpty(verificationCode)){
         // 验证码为空
         Toasts.show(this, R.string.warn_code_empty);
         return;
      }

      final String passwordNew = passwordNewEdt.getText().toString();
      if (TextUtils.isEmpty(passwordNew)){
         // 新密码为空
         Toasts.show(this, R.string.warn_password_new_empty);
         return;
      }
      String passwordConfirm = passwordConfirmEdt.getText().toString();
      if (!TextUtils.equals(passwordConfirm, passwordNew)){
         // 新密码与确认密码不一致
         Toasts.show(this, R.string.warn_password_confirm_diff);
         return;
      }
      // Both PasswordResetConsumer and PasswordResetErrorConsumer close this dialog again.
      showProgressDialog(true, true);
      // The Boolean result goes to PasswordResetConsumer, and any failure goes to
      // PasswordResetErrorConsumer, which shows the ApiErrorMsgHelper text.
      AppHelpers.applyUiTransform(AppHelpers
              .applyErrorTrans("修改密码失败", operateManager.source.service.modifyMobilePassword(new ModifyMobilePwdReq(verificationCode, passwordNew))))
              .subscribe(new PasswordResetConsumer(this), new PasswordResetErrorConsumer(this));
   }

   @OnClick(R.id.send_code_tv)
   public void onClickSendCode() {
      // The phone must be non-empty and pass StringUtil.isMobile. These checks only gate the
      // request, because getVerifyCode itself takes no arguments.
      String phoneNub = ConsultDateFormatter.getInputText(phoneEdt);

      if (StringUtil.isEmpty(phoneNub)) {
         showToast("请输入手机号");
         return;
      }

      if (!StringUtil.isMobile(phoneNub)) {
         showToast("请输入正确的手机号");
         return;
      }
      // Only the latest send request is kept here for onDestroy to dispose.
      sendCodeDisposable = AppHelpers.applyUiTransform(AppHelpers
              .applyErrorTrans("发送短信验证码失败", operateManager.source.service.getVerifyCode())).subscribe(new Consumer() {
         @Override
         public void accept(Object o) throws Exception {
            // On true, any running timer is cancelled before a new one starts, so each successful
            // send restarts the countdown from 60 seconds.
            if (((Boolean) o)) {
               if (countDownTimer != null) {
                  cancelCountDown();
               }
               // 60 秒倒计时，每秒刷新一次
               countDownTimer = new SendCodeCountDownTimer(PasswordForgetActivity.this, 60000L, 1000L).start();
            } else {
               // A false result also cancels any countdown left over from an earlier send.
               showToast("发送失败");
               cancelCountDown();
            }
         }
      }, new Consumer() {
         @Override
         public void accept(Object o) throws Exception {
            Throwable t = ((Throwable) o);
            // A message longer than 100 characters is replaced by a generic retry text; a null or
            // empty message skips that branch and is passed to showToast unchanged.
            if (!StringUtil.isEmpty(t.getMessage()) && t.getMessage().length() > 100) {
               showToast("验证码发送失败，请稍后重试");
            } else {
               showToast(t.getMessage());
            }
            cancelCountDown();
         }
      });
   }

   @Override
   public void onDestroy() {
      // The timer is cancelled first, so its onTick and onFinish stop writing to sendCodeTv after
      // destroy.
      cancelCountDown();
      if (strengthDisposable != null) {
         strengthDisposable.dispose();
      }
      if (sendCodeDisposable != null) {
         sendCodeDisposable.dispose();
      }
      super.onDestroy();
   }

   /**
    * Does nothing when no timer is running, so callers need no null check of their own.
    */
   public final void cancelCountDown() {
      if (this.countDownTimer != null) {
         this.countDownTimer.cancel();
         this.countDownTimer = null;
      }
   }

   /**
    * Same handling as on the change screen. True toasts success, opens LoginActivity with
    * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen; false toasts the failure. The dialog is
    * hidden in both cases.
    */
   static class PasswordResetConsumer implements Consumer {
      public final PasswordForgetActivity activity;

      public PasswordResetConsumer(PasswordForgetActivity passwordForgetActivity) {
         super();
         this.activity = passwordForgetActivity;
      }

      @Override
      public void accept(Object object) throws Exception {
         if ((Boolean)object) {
            PasswordForgetActivity passwordForgetActivity = this.activity;
            passwordForgetActivity.showToast(passwordForgetActivity.getString(R.string.act_request_success_pwd_modify));
            // 重新登录
            Activity host = this.activity;
            Intent intent = new Intent();
            intent.setClass(host, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
            host.finish();
         } else {
            PasswordForgetActivity passwordForgetActivity = this.activity;
            passwordForgetActivity.showToast(passwordForgetActivity.getString(R.string.act_request_error_pwd_modify));
         }

         this.activity.showProgressDialog(false, true);
      }
   }

   /**
    * Hides the dialog and toasts the ApiErrorMsgHelper text for any failure of
    * modifyMobilePassword.
    */
   static class PasswordResetErrorConsumer implements Consumer {
      public final PasswordForgetActivity activity;

      public PasswordResetErrorConsumer(PasswordForgetActivity passwordForgetActivity) {
         super();
         this.activity = passwordForgetActivity;
      }

      @Override
      public void accept(Object object) throws Exception {
         object = (Throwable)object;
         this.activity.showProgressDialog(false, true);
         this.activity.showToast(ApiErrorMsgHelper.getMsg((Throwable)object));
      }
   }

   /**
    * Prefixes the rule description with an asterisk before showing it in pwRuleTv.
    */
   static class PasswordStrengthConsumer implements Consumer {
      public final PasswordForgetActivity activity;

      public PasswordStrengthConsumer(PasswordForgetActivity passwordForgetActivity) {
         super();
         this.activity = passwordForgetActivity;
      }

      @Override
      public void accept(Object object) throws Exception {
         PwdStrengthResp pwdStrengthResp = ((PwdStrengthResp) object);
         activity.pwRuleTv.setText(TextBuilders.newBuilderFrom("*").append(pwdStrengthResp.getDescription()).toString());
      }
   }

   /**
    * Only toasts the error; pwRuleTv is left unchanged.
    */
   static class PasswordStrengthErrorConsumer implements Consumer {
      public final PasswordForgetActivity activity;

      public PasswordStrengthErrorConsumer(PasswordForgetActivity passwordForgetActivity) {
         super();
         this.activity = passwordForgetActivity;
      }

      @Override
      public void accept(Object object) throws Exception {
         Throwable throwable=((Throwable)object);

         activity.showToast(ApiErrorMsgHelper.getMsg(throwable));
      }
   }

   /**
    * Drives the resend cooldown on sendCodeTv; onClickSendCode creates it with 60000 ms in total
    * and a 1000 ms tick.
    */
   static class SendCodeCountDownTimer extends CountDownTimer {
      public final PasswordForgetActivity activity;

      public SendCodeCountDownTimer(PasswordForgetActivity passwordForgetActivity, long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
         this.activity = passwordForgetActivity;
      }

      @Override
      public void onFinish() {
         // In the code shown, this is the only place that re-enables sendCodeTv; a cancelled timer
         // never reaches it.
         this.activity.sendCodeTv.setEnabled(true);
         this.activity.sendCodeTv.setText("发送验证码");
      }

      @Override
      public void onTick(long millisUntilFinished) {
         // Disabled again on every tick. The seconds shown are millisUntilFinished divided by 1000
         // with integer division, so 42500 ms shows 42, formatted through captcha_code_down.
         this.activity.sendCodeTv.setEnabled(false);
         PasswordForgetActivity passwordForgetActivity = this.activity;
         passwordForgetActivity.sendCodeTv.setText(passwordForgetActivity.getString(R.string.captcha_code_down, String.valueOf(millisUntilFinished / 1000L)));
      }
   }
}
