package com.selsatra.web.biz_mobile_room.ui.activity;

import io.reactivex.functions.Consumer;

class PatDetailsInfoActivity$13 implements Consumer<Throwable> {
public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$13(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
    // viewUrl stays empty, so the next film report click sends the request again.
    activity.showProgressDialog(false,true);
    activity.showToast(e.getMessage());
  }
}
