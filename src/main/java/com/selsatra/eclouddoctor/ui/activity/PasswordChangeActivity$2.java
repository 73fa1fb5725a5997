package com.selsatra.eclouddoctor.ui.activity;

import com.selsatra.model.base.utils.ApiErrorMsgHelper;

import io.reactivex.functions.Consumer;

class PasswordChangeActivity$2 implements Consumer {
   public final PasswordChangeActivity activity;

   public PasswordChangeActivity$2(PasswordChangeActivity passwordChangeActivity) {
      super();
      this.activity = passwordChangeActivity;
   }

   @Override
   public void accept(Object object) throws Exception {
      object = (Throwable)object;
      // Closes the dialog opened before submit, then shows the text ApiErrorMsgHelper derives from
      // the failure.
      this.activity.showProgressDialog(false, true);
      this.activity.showToast(ApiErrorMsgHelper.getMsg((Throwable)object));
   }
}
