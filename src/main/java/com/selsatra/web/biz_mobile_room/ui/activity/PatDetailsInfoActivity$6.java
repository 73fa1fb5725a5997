package com.selsatra.web.biz_mobile_room.ui.activity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class PatDetailsInfoActivity$6 implements Consumer<Throwable> {
  public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$6(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(@NonNull Throwable throwable) throws Exception {
    // The list stays hidden, as $8 left it, so a failed load shows only the toast.
    activity.showProgressDialog(false, true);
    activity.showToast(throwable.getMessage());
  }
}
