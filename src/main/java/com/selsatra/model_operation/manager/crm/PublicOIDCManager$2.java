package com.selsatra.model_operation.manager.crm;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Joins type and token with one space, so "Bearer" and "abc" give "Bearer abc". It stores that
 * string and then emits it.
 */
class  PublicOIDCManager$2 implements Function<OIDCTokenResp, Observable<String>> {
  @Override
  public Observable<String> apply(OIDCTokenResp clientToken) throws Exception {
    StringBuffer sb = new StringBuffer();
    sb.append(clientToken.getToken_type()).append(" ")
      .append(clientToken.getAccess_token());
    AppPrefs.putString("PUBLIC_CLOUD_OIDC_AUTH_TKEN_WITH_TYPE", sb.toString());
    return Observable.just(sb.toString());
  }
}
