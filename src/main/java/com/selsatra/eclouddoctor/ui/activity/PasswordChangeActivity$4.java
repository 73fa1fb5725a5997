package com.selsatra.eclouddoctor.ui.activity;

import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.functions.Function;

/**
 * Middle step of the chain. It turns the token into a header and requests the RSA public key
 * config item.
 */
class PasswordChangeActivity$4 implements Function {
   public final PasswordChangeActivity activity;

   public PasswordChangeActivity$4(PasswordChangeActivity passwordChangeActivity) {
      super();
      this.activity = passwordChangeActivity;
   }

   @Override
   public Object apply(Object object) throws Exception {
      OIDCTokenResp tokenResp = (OIDCTokenResp)object;
      // 授权头格式："令牌类型 访问令牌"
      StringBuffer stringBuffer = new StringBuffer();
      // For example, type "Bearer" and token "abc" give "Bearer abc".
      stringBuffer.append(tokenResp.getToken_type());
      stringBuffer.append(" ");
      stringBuffer.append(tokenResp.getAccess_token());
      // The value of this config item becomes the String input of $3.
      return this.activity.operateManager.getConfigItem(stringBuffer.toString(), "TransmissionSecurity.RSA.PublicKey");
   }
}
