package com.selsatra.web.biz_mobile_room.ui.activity;

import io.reactivex.functions.Consumer;

class PatDetailsInfoActivity$11 implements Consumer<Throwable> {
  public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$11(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
    // reportUrl stays empty, so the next image-text report click sends the request again.
    activity.showProgressDialog(false,true);
    activity.showToast(e.getMessage());
  }
}
