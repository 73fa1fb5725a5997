package com.selsatra.eclouddoctor.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.RsaUtils;
import com.selsatra.model_operation.request.ModifyPwdReq;
import com.selsatra.model_operation.response.AuthUserInfoResp;

import io.reactivex.functions.Function;

/**
 * Final step of the chain. It sends the old and new passwords as captured at click time, so later
 * edits to the fields do not affect it.
 */
class PasswordChangeActivity$3 implements Function {
   public final PasswordChangeActivity activity;
   public final String val$newPassword;
   public final String val$oldPassword;

   public PasswordChangeActivity$3(PasswordChangeActivity passwordChangeActivity, String string, String string2) {
      super();
      this.activity = passwordChangeActivity;
      this.val$oldPassword = string;
      this.val$newPassword = string2;
   }

   @Override
   public Object apply(Object object) throws Exception {
      // The input is the public key string from $4, and both passwords are encrypted with that
      // same key.
      object = (String)object;
      String string = "";
      // With no stored user info, the request carries an empty user id.
      AuthUserInfoResp userInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
      if (userInfoResp != null) {
         string = userInfoResp.getUserId();
      }

      // 使用服务端下发的RSA公钥加密新旧密码
      return AppHelpers.applyErrorTrans("修改密码失败", this.activity.operateManager.source.service.modifyPassword(new ModifyPwdReq(string, RsaUtils.encrypt(this.val$oldPassword, (String)object), RsaUtils.encrypt(this.val$newPassword, (String)object))));
   }
}
