/*
 * Handles a found update without asking first. If the package file already exists, it shows the
 * update dialog at once. Otherwise it starts DownloadService in the background and shows the
 * dialog only when the download finishes. When the bean asks for Wi-Fi only and the active network
 * is missing or not Wi-Fi, it returns without doing anything.
 */
package com.selsatra.model_update;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selsatra.model_update.service.DownloadService;
import com.selsatra.model_update.utils.AppUpdateUtils;

import java.io.File;
import java.util.Objects;

public class SilenceUpdateCallback extends UpdateCallback {
  @Override
  public final void handleUpdate(UpdateAppBean updateApp, UpdateAppManager manager) {
    // prepareUpdateApp refreshes path, HTTP manager and flags on manager.updateAppBean, and the
    // notification progress is then switched off for this silent path.
    manager.prepareUpdateApp().dismissNotificationProgress(true);
    if (AppUpdateUtils.getAppFile(updateApp).exists()) {
      AppUpdateUtils.getAppFile(updateApp);
      manager.showUpdateDialog();
    } else {
      // 仅WiFi下载
      if (updateApp.isOnlyWifi()) {
        final ConnectivityManager connectivityManager =
            (ConnectivityManager) manager.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
          return;
        }
      }
      // Only onFinish acts: it shows the dialog and returns false. The start, progress, size and
      // error hooks are empty, so a failed download shows nothing.
      DownloadService.DownloadCallback downloadCallback =
          new DownloadService.DownloadCallback() {
            @Override
            public boolean onFinish(File file) {
              manager.showUpdateDialog();
              return false;
            }

            @Override
            public void onStart() {}

            @Override
            public void onProgress(float progress, long total) {}

            @Override
            public void onTotalSize(long total) {}

            @Override
            public void onError(String msg) {}
          };

      Objects.requireNonNull(manager.updateAppBean, "updateApp 不能为空");
      manager.updateAppBean.setTargetPath(manager.targetPath);
      manager.updateAppBean.setHttpManager(manager.httpManager);
      // 启动并绑定下载服务
      Context applicationContext = manager.activity.getApplicationContext();
      // The connection hands manager.updateAppBean and this callback to DownloadBinder.start once
      // the service connects. startService before bindService keeps the service running on its
      // own, and setting isRunning makes checkUpdate refuse another check meanwhile.
      UpdateAppManager.DownloadConnection connection = new UpdateAppManager.DownloadConnection(manager, downloadCallback);
      Intent intent = new Intent(applicationContext, DownloadService.class);
      applicationContext.startService(intent);
      applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      DownloadService.isRunning = true;
    }
  }

  /**
   * Passes a null version; the final handleUpdate above never reads it.
   */
  protected SilenceUpdateCallback() {
    super(null);
  }
}
