package com.selsatra.eclouddoctor.ui.activity;

import android.os.CountDownTimer;

import com.selsatra.eclouddoctor.R;

/**
 * Drives the send-code countdown started after a successful qrySmsCode.
 */
class PasswordForgetActivity$8 extends CountDownTimer {
   public final PasswordForgetActivity activity;

   public PasswordForgetActivity$8(PasswordForgetActivity passwordForgetActivity, long l, long l2) {
      super(l, l2);
      this.activity = passwordForgetActivity;
   }

   @Override
   public void onFinish() {
      this.activity.sendCodeTv.setEnabled(true);
      this.activity.sendCodeTv.setText("发送验证码");
   }

   @Override
   public void onTick(long l) {
      // The button is disabled on every tick and re-enabled only in onFinish.
      this.activity.sendCodeTv.setEnabled(false);
      PasswordForgetActivity passwordForgetActivity = this.activity;
      // Shows whole seconds by integer division, so 59,999 ms shows as 59.
      passwordForgetActivity.sendCodeTv.setText(passwordForgetActivity.getString(R.string.captcha_code_down, String.valueOf(l / 1000L)));
   }
}
