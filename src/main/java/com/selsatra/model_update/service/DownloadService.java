package com.selsatra.model_update.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.selsatra.model_update.HttpManager;
import com.selsatra.model_update.UpdateAppBean;
import com.selsatra.model_update.utils.AppUpdateUtils;

import java.io.File;

/**
 * Downloads an update's APK through the bean's HttpManager. Clients bind, then call
 * DownloadBinder.start with the bean and a DownloadCallback that hears the progress. Unless the
 * bean turns it off, the progress is also shown as a notification. When the download ends the
 * service stops itself; if the callback's onFinish returns true (or there is no callback) the
 * installer is opened.
 */
public class DownloadService extends Service {

    /** true while a download runs; UpdateAppManager refuses a new check meanwhile */
    public static boolean isRunning = false;

    private static final String CHANNEL_ID = "model_update_download";
    private static final int NOTIFICATION_ID = 0x7e10;

    private final DownloadBinder binder = new DownloadBinder();
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    /** Hears the download; all calls come on the main thread. */
    public interface DownloadCallback {
        void onStart();

        /** progress from 0 to 1 of total bytes */
        void onProgress(float progress, long total);

        void onTotalSize(long total);

        /** @return true to open the installer for the file */
        boolean onFinish(File file);

        void onError(String msg);
    }

    public class DownloadBinder extends Binder {

        /**
         * Starts downloading the bean's APK. A null bean, or one without an address, stops the
         * service at once (reporting the error to the callback if there is one).
         */
        public void start(UpdateAppBean updateApp, DownloadCallback callback) {
            startDownload(updateApp, callback);
        }
    }

    private void startDownload(final UpdateAppBean updateApp, final DownloadCallback callback) {
        if (updateApp == null || TextUtils.isEmpty(updateApp.getApkFileUrl()) || updateApp.getHttpManager() == null) {
            if (callback != null) {
                callback.onError("更新信息不完整，无法下载");
            }
            finish();
            return;
        }
        isRunning = true;
        final boolean notify = !updateApp.isDismissNotificationProgress();
        final File appFile = AppUpdateUtils.getAppFile(updateApp);
        updateApp.getHttpManager().download(updateApp.getApkFileUrl(), updateApp.getTargetPath(), appFile.getName(),
                new HttpManager.FileCallback() {
                    private boolean sizeReported;

                    @Override
                    public void onStart() {
                        if (notify) {
                            showProgressNotification(0);
                        }
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        if (notify) {
                            showProgressNotification(Math.round(progress * 100));
                        }
                        if (callback != null) {
                            if (!sizeReported) {
                                sizeReported = true;
                                callback.onTotalSize(total);
                            }
                            callback.onProgress(progress, total);
                        }
                    }

                    @Override
                    public void onDownloaded(File file) {
                        cancelNotification();
                        boolean install = callback == null || callback.onFinish(file);
                        if (install) {
                            AppUpdateUtils.installApp(DownloadService.this, file);
                        }
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        cancelNotification();
                        if (callback != null) {
                            callback.onError(msg);
                        }
                        finish();
                    }
                });
    }

    private void showProgressNotification(int percent) {
        if (notificationManager == null) {
            return;
        }
        if (notificationBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载新版本")
                    .setOngoing(true)
                    .setOnlyAlertOnce(true);
        }
        notificationBuilder.setProgress(100, percent, false).setContentText(percent + "%");
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    private void finish() {
        isRunning = false;
        stopSelf();
    }
}
