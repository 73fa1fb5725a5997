package com.selsatra.eclouddoctor.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.selsatra.eclouddoctor.R;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the change request. The result is a Boolean, and unboxing a null result
 * throws.
 */
class PasswordChangeActivity$1 implements Consumer {
   public final PasswordChangeActivity activity;

   public PasswordChangeActivity$1(PasswordChangeActivity passwordChangeActivity) {
      super();
      this.activity = passwordChangeActivity;
   }

   @Override
   public void accept(Object object) throws Exception {
      // On true the user must log in again, so LoginActivity is started and this screen is
      // finished so back cannot return to it.
      if ((Boolean)object) {
         PasswordChangeActivity passwordChangeActivity = this.activity;
         passwordChangeActivity.showToast(passwordChangeActivity.getString(R.string.act_request_success_pwd_modify));
         // 重新登录
         Activity host = this.activity;
         Intent intent = new Intent();
         intent.setClass(host, LoginActivity.class);
         intent.setFlags(67108864);
         host.startActivity(intent);
         host.finish();
      } else {
         PasswordChangeActivity passwordChangeActivity = this.activity;
         passwordChangeActivity.showToast(passwordChangeActivity.getString(R.string.act_request_error_pwd_modify));
      }

      // Runs in both branches, including after finish.
      this.activity.showProgressDialog(false, true);
   }
}
