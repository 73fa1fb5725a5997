package com.selsatra.model_update;

import com.selsatra.model_operation.response.ProductInfoResp;

import java.math.BigInteger;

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
      // Part-by-part comparison, numeric where both parts are digits: "1.2.0" against a server
      // "1.3.0" gives below 0, so an update.
      if (compareVersions(callback.version, productInfoResp.getVersion()) < 0) {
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

  private static int compareVersions(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      String p = i < x.length ? x[i] : "0";
      String q = i < y.length ? y[i] : "0";
      int c =
          p.matches("\\d+") && q.matches("\\d+")
              ? new BigInteger(p).compareTo(new BigInteger(q))
              : p.compareToIgnoreCase(q);
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }
}
