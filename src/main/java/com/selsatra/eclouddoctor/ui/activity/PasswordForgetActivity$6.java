package com.selsatra.eclouddoctor.ui.activity;

import app.text.TextBuilders;

import com.selsatra.model_operation.response.PwdStrengthResp;

import io.reactivex.functions.Consumer;

class PasswordForgetActivity$6 implements Consumer {
   public final PasswordForgetActivity activity;

   public PasswordForgetActivity$6(PasswordForgetActivity passwordForgetActivity) {
      super();
      this.activity = passwordForgetActivity;
   }

   @Override
   public void accept(Object object) throws Exception {
      PwdStrengthResp pwdStrengthResp = ((PwdStrengthResp) object);
      // Prefixes an asterisk to the description, so a description of "8 characters" shows as "*8
      // characters".
      activity.pwRuleTv.setText(TextBuilders.newBuilderFrom("*").append(pwdStrengthResp.getDescription()).toString());
   }
}
