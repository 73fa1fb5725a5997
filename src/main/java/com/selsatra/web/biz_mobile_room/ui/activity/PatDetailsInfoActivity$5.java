package com.selsatra.web.biz_mobile_room.ui.activity;

import android.view.View;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

class PatDetailsInfoActivity$5 implements Consumer<List> {
  public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$5(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(@NonNull List examDetailsDtos) throws Exception {
    // Progress is hidden even without an adapter. The list becomes visible only when there is an
    // adapter to fill.
    activity.showProgressDialog(false,true);
    if (activity.examAdapter != null) {
      activity.rv_examList.setVisibility(View.VISIBLE);
      activity.examAdapter.setData(examDetailsDtos);
    }
  }
}
