package com.selsatra.model_operation.manager.crm;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Stores only the user token, its expiry and its refresh token. Cloud addresses and public cloud
 * tokens stay unchanged, and expiry is computed as in PublicOIDCManager$6.
 */
class  PublicOIDCManager$8 implements Function<OIDCTokenResp, Observable<Boolean>> {
  @Override
  public Observable<Boolean> apply(OIDCTokenResp data) throws Exception {
    StringBuffer sb = new StringBuffer();
    sb.append(data.getToken_type())
      .append(" ")
      .append(data.getAccess_token());
    AppPrefs.putString("USER_OIDC_AUTH_TKEN", sb.toString());
    AppPrefs.putLong("EXPIRED_TIME", System.currentTimeMillis() + data.getExpires_in() * 1000L);
    AppPrefs.putString("USER_OIDC_REFRESH_AUTH_TKEN", data.getRefresh_token());
    return Observable.just(true);
  }
}
