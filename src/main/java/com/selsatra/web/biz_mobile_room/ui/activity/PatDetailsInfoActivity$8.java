package com.selsatra.web.biz_mobile_room.ui.activity;

import android.view.View;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class PatDetailsInfoActivity$8 implements Consumer<Disposable> {
  public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$8(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(@NonNull Disposable disposable) throws Exception {
    // This runs on subscribe, before any result arrives. It hides the old list and shows progress
    // until $5 or $6.
    activity.rv_examList.setVisibility(View.GONE);
    activity.showProgressDialog(true,true);
  }
}
