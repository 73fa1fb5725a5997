package com.selsatra.model_update;

import com.selsatra.model_operation.response.ProductInfoResp;

import io.reactivex.functions.Consumer;

class UpdateAppManager$2 implements Consumer<ProductInfoResp> {
  public final UpdateAppManager manager;
  public final UpdateCallback callback;

  public UpdateAppManager$2(UpdateAppManager manager, UpdateCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void accept(ProductInfoResp productInfoResp) throws Exception {
    // A null response leaves any earlier updateAppBean untouched.
    if (productInfoResp != null) {
      // Every non-null reply replaces the bean, so an up-to-date reply leaves a fresh bean with no
      // update.
      manager.updateAppBean = new UpdateAppBean();
      // String comparison, ignoring case: "1.2.0" against a server "1.3.0" gives below 0, so an
      // update.
      if (callback.version.compareToIgnoreCase(productInfoResp.getVersion()) < 0) {
        manager
            .updateAppBean
            .setUpdate(true)
            .setNewVersion(productInfoResp.getVersion())
            .setApkFileUrl(
                manager.baseUrl
                    + "api-operate/software-products/download?id="
                    + productInfoResp.getId())
            .setTargetSize(
                String.format("%.2fMB", productInfoResp.getFile_size() / 1024.0 / 1024.0))
            .setUpdateLog(productInfoResp.getDescription())
            .setConstraint(productInfoResp.isUpgrade_state());
      }

      if (manager.updateAppBean.isUpdate()) {
        callback.handleUpdate(manager.updateAppBean, manager);
      }
    }
  }
}
