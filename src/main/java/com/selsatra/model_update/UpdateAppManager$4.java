package com.selsatra.model_update;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selsatra.model_update.service.DownloadService;

class UpdateAppManager$4 implements ServiceConnection {

  public final UpdateAppManager manager;
  public final DownloadService.DownloadCallback downloadCallback;

  public UpdateAppManager$4(UpdateAppManager manager, DownloadService.DownloadCallback callback) {
    this.manager = manager;
    this.downloadCallback = callback;
  }

  /**
   * Passes updateAppBean as it stands at connect time, so the bean must be filled before
   * bindService. Any other binder type throws ClassCastException.
   */
  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    ((DownloadService.DownloadBinder) service).start(manager.updateAppBean, downloadCallback);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {}
}
