/*
 * Checks for a newer app version and drives the update flow. checkUpdate asks the operate service
 * for the latest Android product. ProductInfoConsumer then compares versions, fills a fresh
 * UpdateAppBean and hands it to the UpdateCallback, which shows UpdateDialogFragment or first
 * downloads through DownloadService. The bean lives in the public updateAppBean field, shared by
 * the consumers, the callbacks and DownloadConnection.
 */
package com.selsatra.model_update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.ProductInfoResp;
import com.selsatra.model_update.service.DownloadService;
import com.selsatra.model_update.utils.UpdateAppHttpUtil;

import io.reactivex.functions.Consumer;

import java.math.BigInteger;

public class UpdateAppManager {

  /**
   * Used for toasts, system services and the dialog. showUpdateDialog casts it to
   * FragmentActivity, so it must be one.
   */
  public Activity activity;
  public HttpManager httpManager;
  public String targetPath;
  public String baseUrl;
  public CommonOperateManager operateManager;

  /** 更新Bean */
  public UpdateAppBean updateAppBean;

  /**
   * Copies activity, httpManager, targetPath and baseUrl from the builder and creates its own
   * CommonOperateManager for the upgrade request.
   */
  public UpdateAppManager(Builder builder, NullBeanDownloadConnection unused) {
    this.activity = builder.activity;
    this.httpManager = builder.httpManager;
    this.targetPath = builder.targetPath;
    this.baseUrl = builder.baseUrl;
    this.operateManager = new CommonOperateManager();
  }

  /** 构建配置 */
  public UpdateAppBean prepareUpdateApp() {
    // Every call overwrites the hide-dialog, ignore-version, notification-progress and Wi-Fi-only
    // flags with false, so values set on the bean earlier do not survive a later call, including
    // the one inside showUpdateDialog. It returns null while no bean exists, that is before a
    // non-null product reply.
    if (updateAppBean != null) {
      updateAppBean.setTargetPath(targetPath);
      updateAppBean.setHttpManager(httpManager);
      updateAppBean.setHideDialog(false); // 是否隐藏dialog
      updateAppBean.showIgnoreVersion(false); // 是否显示忽略此版本
      updateAppBean.dismissNotificationProgress(false); // 是否不显示通知栏进度
      updateAppBean.setOnlyWifi(false); // 仅Wifi下载
      return updateAppBean;
    } else {
      return null;
    }
  }

  /** 创建并显示消息通知dialog */
  public void showUpdateDialog() {
    // Without a target path it logs and returns; without a bean it returns quietly. In both cases
    // no dialog is shown.
    if (TextUtils.isEmpty(targetPath)) {
      Log.e("UpdateAppManager", "下载路径错误:" + targetPath);
      return;
    }

    if (updateAppBean == null) {
      return;
    }

    if (activity != null && !activity.isFinishing()) {
      final Bundle args = new Bundle();
      prepareUpdateApp();
      // The bean, refreshed just above, reaches the dialog through its arguments under the key
      // update_dialog_values.
      args.putSerializable("update_dialog_values", updateAppBean);
      final UpdateDialogFragment dialog = new UpdateDialogFragment();
      dialog.setArguments(args);
      dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
    }
  }

  /**
   * 检查更新
   *
   * @param version 当前版本
   */
  public void checkUpdate(String version) {
    final UpdateCallback callback = new UpdateCallback(version);
    if (DownloadService.isRunning || UpdateDialogFragment.isShowing) {
      // MainActivity checks from its network thread, where a toast cannot be made.
      activity.runOnUiThread(() -> Toast.makeText(activity, "app正在更新", Toast.LENGTH_SHORT).show());
    } else {
      // ProductInfoConsumer handles the reply and ProductInfoErrorConsumer receives errors.
      AppHelpers.applyUiTransform(
              AppHelpers.applyDataErrorTrans(
                  "获取App更新信息",
                  operateManager.source.service.getLastProductUpgrade("APP", version, "Android")))
          .subscribe(
              new ProductInfoConsumer(this, callback), new ProductInfoErrorConsumer(this, callback));
    }
  }

  /**
   * Plain holder of public settings. Its constructor installs UpdateAppHttpUtil as the default
   * HttpManager, which a caller can replace before building.
   */
  public static class Builder {

    public Activity activity;
    public String url;
    public HttpManager httpManager;
    public String baseUrl;
    public String targetPath;
    public boolean hideDialog;
    public String appKey;

    public Builder() {
      httpManager = new UpdateAppHttpUtil();
    }
  }

  public static class NullBeanDownloadConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      ((DownloadService.DownloadBinder) service).start(null, null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}
  }

  static class ProductInfoConsumer implements Consumer<ProductInfoResp> {
    public final UpdateAppManager manager;
    public final UpdateCallback callback;

    public ProductInfoConsumer(UpdateAppManager manager, UpdateCallback callback) {
      this.manager = manager;
      this.callback = callback;
    }

    @Override
    public void accept(ProductInfoResp productInfoResp) throws Exception {
      if (productInfoResp != null) {
        // Each non-null reply replaces any earlier bean, so state from a previous check is
        // dropped. A null reply leaves the field untouched.
        manager.updateAppBean = new UpdateAppBean();
        // Part-by-part comparison, numeric where both parts are digits: "1.2.0" against a server
        // "1.3.0" gives below 0, so an update.
        if (compareVersions(callback.version, productInfoResp.getVersion()) < 0) {
          // baseUrl is joined directly to the path, so it must end with its separator. The size is
          // bytes turned into megabytes: 5242880 / 1024 / 1024 gives "5.00MB".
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

    /**
     * Splits on dots and pads the shorter version with "0" parts, so "1.2" equals "1.2.0".
     * Digit-only parts compare as BigInteger, so "1.10" is above "1.9" and long numbers cannot
     * overflow. Any other part compares as text ignoring case, so "2a" is below "2b". It returns
     * the first non-zero difference, or 0.
     */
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

  static class ProductInfoErrorConsumer implements Consumer<Throwable> {
    public final UpdateCallback callback;

    public ProductInfoErrorConsumer(UpdateAppManager manager, UpdateCallback callback) {
      this.callback = callback;
    }

    /** 获取更新信息失败时不做处理 */
    @Override
    public void accept(Throwable throwable) throws Exception {}
  }

  /**
   * Reads manager.updateAppBean when the service connects, not when this object is made, and
   * passes it with the callback to DownloadBinder.start.
   */
  static class DownloadConnection implements ServiceConnection {

    public final UpdateAppManager manager;
    public final DownloadService.DownloadCallback downloadCallback;

    public DownloadConnection(UpdateAppManager manager, DownloadService.DownloadCallback callback) {
      this.manager = manager;
      this.downloadCallback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      ((DownloadService.DownloadBinder) service).start(manager.updateAppBean, downloadCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}
  }
}
