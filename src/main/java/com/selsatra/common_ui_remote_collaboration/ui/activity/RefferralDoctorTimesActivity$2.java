package com.selsatra.common_ui_remote_collaboration.ui.activity;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorTimeRegDto;

import io.reactivex.functions.Consumer;

import java.util.List;

class RefferralDoctorTimesActivity$2 implements Consumer<List<RefferralDoctorTimeRegDto>> {
  public final RefferralDoctorTimesActivity activity;

  public RefferralDoctorTimesActivity$2(final RefferralDoctorTimesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(final List<RefferralDoctorTimeRegDto> list) throws Exception {
    // Closed first so the dialog goes away even when no slots come back.
    this.activity.showProgressDialog(false, true);
    if (CollectionVerify.isNotEmpty(list)) {
      // The first slot is preselected so confirm works without a tap.
      this.activity.selectedTime = list.get(0);
      final RefferralDoctorTimesActivity timesActivity = this.activity;
      timesActivity.tv_numsInfo.setText(String.format("%s\u53f7\u7801(%s)", timesActivity.selectedTime.getReg_no(), this.activity.selectedTime.getSource_code()));
    }
    // The adapter receives the list even when it is empty or null.
    this.activity.timeAdapter.setData(list);
  }
}
