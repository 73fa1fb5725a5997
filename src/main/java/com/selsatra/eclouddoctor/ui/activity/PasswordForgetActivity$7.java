package com.selsatra.eclouddoctor.ui.activity;

import com.selsatra.model.base.utils.ApiErrorMsgHelper;

import io.reactivex.functions.Consumer;

class PasswordForgetActivity$7 implements Consumer {
   public final PasswordForgetActivity activity;

   public PasswordForgetActivity$7(PasswordForgetActivity passwordForgetActivity) {
      super();
      this.activity = passwordForgetActivity;
   }

   @Override
   public void accept(Object object) throws Exception {
      Throwable throwable=((Throwable)object);

      // Only a toast is needed, because initViews opens no progress dialog for this request.
      activity.showToast(ApiErrorMsgHelper.getMsg(throwable));
   }
}
