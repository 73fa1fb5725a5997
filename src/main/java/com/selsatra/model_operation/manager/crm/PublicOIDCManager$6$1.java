package com.selsatra.model_operation.manager.crm;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

/**
 * Completes without an item, so this cloud counts as failed and the next one is tried.
 */
class  PublicOIDCManager$6$1 implements ObservableOnSubscribe<Boolean> {
  public PublicOIDCManager$6$1(PublicOIDCManager$6 owner) {
  }

  @Override
  public void subscribe(@NonNull ObservableEmitter<Boolean> emitter)
    throws Exception {
    emitter.onComplete();
  }
}
