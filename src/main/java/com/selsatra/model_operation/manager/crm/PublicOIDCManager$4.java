package com.selsatra.model_operation.manager.crm;

import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Fields are public and read only when apply runs, so they must be set first. Unset fields reach
 * PublicOIDCManager$5 as null.
 */
class  PublicOIDCManager$4 implements Function<OIDCTokenResp, Observable<Boolean>> {
  public String publicAuthority;
  public PublicOIDCManager manager;

  @Override
  public Observable<Boolean> apply(OIDCTokenResp clientToken) throws Exception {
    PublicOIDCManager manager = this.manager;
    String publicAuthority = this.publicAuthority;
    return Observable.just(clientToken).flatMap(new PublicOIDCManager$5(manager, publicAuthority));
  }
}
