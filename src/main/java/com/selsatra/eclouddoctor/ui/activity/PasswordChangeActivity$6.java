package com.selsatra.eclouddoctor.ui.activity;

import com.selsatra.model.base.utils.ApiErrorMsgHelper;

import io.reactivex.functions.Consumer;

class PasswordChangeActivity$6 implements Consumer {
   public final PasswordChangeActivity activity;

   public PasswordChangeActivity$6(PasswordChangeActivity passwordChangeActivity) {
      super();
      this.activity = passwordChangeActivity;
   }

   @Override
   public void accept(Object object) throws Exception {
      Throwable throwable=((Throwable)object);

      // Only a toast is needed, because initViews opens no progress dialog for this request.
      activity.showToast(ApiErrorMsgHelper.getMsg(throwable));
   }
}
