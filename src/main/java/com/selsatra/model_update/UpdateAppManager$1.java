package com.selsatra.model_update;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selsatra.model_update.service.DownloadService;

public class UpdateAppManager$1 implements ServiceConnection {

  /**
   * Any binder other than DownloadService.DownloadBinder throws ClassCastException here.
   */
  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    ((DownloadService.DownloadBinder) service).start(null, null);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {}
}
