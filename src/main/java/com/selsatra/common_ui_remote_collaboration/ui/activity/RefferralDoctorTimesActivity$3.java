package com.selsatra.common_ui_remote_collaboration.ui.activity;

import io.reactivex.functions.Consumer;

class RefferralDoctorTimesActivity$3 implements Consumer<Throwable> {
  public final RefferralDoctorTimesActivity activity;

  public RefferralDoctorTimesActivity$3(final RefferralDoctorTimesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(final Throwable t) throws Exception {
    // Closes the same dialog as the success path, then shows the raw error message.
    this.activity.showProgressDialog(false, true);
    this.activity.showToast(t.getMessage());
  }
}
