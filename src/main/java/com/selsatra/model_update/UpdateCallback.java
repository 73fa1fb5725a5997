/*
 * Default update handling: shows the update dialog, while version holds the current app version
 * used in the check.
 */
package com.selsatra.model_update;

public class UpdateCallback {
  public String version;

  public UpdateCallback(String version) {
    this.version = version;
  }

  public void handleUpdate(UpdateAppBean updateApp, UpdateAppManager manager) {
    manager.showUpdateDialog();
  }
}
