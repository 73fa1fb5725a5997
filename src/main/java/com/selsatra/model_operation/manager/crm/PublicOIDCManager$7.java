package com.selsatra.model_operation.manager.crm;

import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Function;

/**
 * Replaces any request error with a blank response, so one failing cloud does not end the concat.
 */
class  PublicOIDCManager$7 implements Function<Throwable, OIDCTokenResp> {
  public PublicOIDCManager$7(PublicOIDCManager manager) {}

  @Override
  public OIDCTokenResp apply(@Nullable Throwable t) throws Exception {
    return new OIDCTokenResp();
  }
}
