package com.selsatra.web.biz_mobile_room.ui.activity;

import io.reactivex.functions.Action;

class PatDetailsInfoActivity$7 implements Action {

  public PatDetailsInfoActivity$7(PatDetailsInfoActivity activity) {
  }

  @Override
  public void run() throws Exception {
    
  }
}
