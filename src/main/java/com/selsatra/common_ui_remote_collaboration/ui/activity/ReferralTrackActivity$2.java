package com.selsatra.common_ui_remote_collaboration.ui.activity;

import io.reactivex.functions.Consumer;

class ReferralTrackActivity$2 implements Consumer<Throwable> {
  public final ReferralTrackActivity activity;

  public ReferralTrackActivity$2(final ReferralTrackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(final Throwable t) throws Exception {
    // Shows the raw throwable message, with no fallback text when the message is null.
    this.activity.showToast(t.getMessage());
  }
}
