package com.selsatra.web.biz_mobile_room.ui.activity;

import io.reactivex.functions.Consumer;

class PatDetailsInfoActivity$15 implements Consumer<Throwable> {
public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$15(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
    // detailUrl stays empty, so the next image report click sends the request again.
    activity.showProgressDialog(false,true);
    activity.showToast(e.getMessage());
  }
}
