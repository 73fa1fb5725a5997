package com.selsatra.model_update;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_update.service.DownloadService;
import com.selsatra.model_update.utils.UpdateAppHttpUtil;

/**
 * Runs the update check: it fetches product info, lets an UpdateCallback decide, and shows
 * UpdateDialogFragment.
 */
public class UpdateAppManager {

  public Activity activity;
  public HttpManager httpManager;
  public String targetPath;
  public String baseUrl;
  public CommonOperateManager operateManager;

  /** 更新Bean */
  public UpdateAppBean updateAppBean;

  /**
   * Each manager gets its own CommonOperateManager for the product-info request.
   */
  public UpdateAppManager(Builder builder, UpdateAppManager$1 unused) {
    this.activity = builder.activity;
    this.httpManager = builder.httpManager;
    this.targetPath = builder.targetPath;
    this.baseUrl = builder.baseUrl;
    this.operateManager = new CommonOperateManager();
  }

  /** 构建配置 */
  public UpdateAppBean prepareUpdateApp() {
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
    // An empty target path aborts with a log entry before any dialog is shown.
    if (TextUtils.isEmpty(targetPath)) {
      Log.e("UpdateAppManager", "下载路径错误:" + targetPath);
      return;
    }

    if (updateAppBean == null) {
      return;
    }

    // A finishing activity cannot host the dialog. The cast throws ClassCastException if the
    // activity is not a FragmentActivity.
    if (activity != null && !activity.isFinishing()) {
      final Bundle args = new Bundle();
      prepareUpdateApp();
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
    // Only one update at a time: a running download or a visible dialog blocks a new check.
    if (DownloadService.isRunning || UpdateDialogFragment.isShowing) {
      // MainActivity checks from its network thread, where a toast cannot be made.
      activity.runOnUiThread(() -> Toast.makeText(activity, "app正在更新", Toast.LENGTH_SHORT).show());
    } else {
      // UpdateAppManager$2 handles the reply and UpdateAppManager$3 receives errors.
      AppHelpers.applyUiTransform(
              AppHelpers.applyDataErrorTrans(
                  "获取App更新信息",
                  operateManager.source.service.getLastProductUpgrade("APP", version, "Android")))
          .subscribe(
              new UpdateAppManager$2(this, callback), new UpdateAppManager$3(this, callback));
    }
  }

  public static class Builder {

    public Activity activity;
    public String url;
    public HttpManager httpManager;
    public String baseUrl;
    public String targetPath;
    public boolean hideDialog;
    public String appKey;

    /**
     * A default HttpManager is always set, so a Builder never starts without one.
     */
    public Builder() {
      httpManager = new UpdateAppHttpUtil();
    }
  }
}
