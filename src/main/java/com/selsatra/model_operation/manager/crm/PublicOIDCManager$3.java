package com.selsatra.model_operation.manager.crm;

import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Objects;

/**
 * Any token reaching this mapper turns the stream into an error, and nothing is emitted.
 */
class  PublicOIDCManager$3 implements Function<OIDCTokenResp, ObservableSource<Boolean>> {
  @Override
  public ObservableSource<Boolean> apply(OIDCTokenResp clientToken) throws Exception {
    // Always ends in a NullPointerException.
    Objects.requireNonNull(null);
    throw null;
  }
}
