package com.selsatra.eclouddoctor.ui.activity;

import app.text.TextBuilders;

import com.selsatra.model_operation.response.PwdStrengthResp;

import io.reactivex.functions.Consumer;

class PasswordChangeActivity$5 implements Consumer {
   public final PasswordChangeActivity activity;

   public PasswordChangeActivity$5(PasswordChangeActivity passwordChangeActivity) {
      super();
      this.activity = passwordChangeActivity;
   }

   @Override
   public void accept(Object object) throws Exception {
      PwdStrengthResp pwdStrengthResp = ((PwdStrengthResp) object);
      // Prefixes an asterisk to the description, so a description of "8 characters" shows as "*8
      // characters".
      activity.pwRuleTv.setText(TextBuilders.newBuilderFrom("*").append(pwdStrengthResp.getDescription()).toString());
   }
}
