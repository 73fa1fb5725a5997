package com.selsatra.eclouddoctor.ui.activity;

import com.selsatra.model.base.utils.ApiErrorMsgHelper;

import io.reactivex.functions.Consumer;

class PasswordForgetActivity$5 implements Consumer {
   public final PasswordForgetActivity activity;

   public PasswordForgetActivity$5(PasswordForgetActivity passwordForgetActivity) {
      super();
      this.activity = passwordForgetActivity;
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
