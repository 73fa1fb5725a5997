package com.selsatra.web.biz_mobile_room.ui.activity;

import com.selsatra.model_idcas.response.MoblieRoomExamFilter;
import com.selsatra.web.biz_mobile_room.R;
import com.selsatra.web.biz_mobile_room.ui.fragment.MbExamFilterFragment;

class PatDetailsInfoActivity$9 implements MbExamFilterFragment.CallBack {
  public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$9(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFragmentStop() {
    // The selection is reset so the next tap on the filter button opens the filter again.
    activity.findViewById(R.id.tv_filter).setSelected(false);
  }

  @Override
  public void onFilterConfirmed(MoblieRoomExamFilter filter) {
      //关闭筛选
      activity.activity.getSupportFragmentManager().popBackStack();
      //保存传回的参数
      activity.examFilter = filter;
      //加载检查单列表
      activity.loadExamList();
  }
}
