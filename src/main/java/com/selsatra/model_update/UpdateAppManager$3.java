package com.selsatra.model_update;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for the product-info request. A failure leaves updateAppBean as it was.
 */
class UpdateAppManager$3 implements Consumer<Throwable> {
  public final UpdateCallback callback;

  public UpdateAppManager$3(UpdateAppManager manager, UpdateCallback callback) {
    this.callback = callback;
  }

  /** 获取更新信息失败时不做处理 */
  @Override
  public void accept(Throwable throwable) throws Exception {}
}
