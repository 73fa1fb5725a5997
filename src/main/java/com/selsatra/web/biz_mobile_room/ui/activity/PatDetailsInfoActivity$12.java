package com.selsatra.web.biz_mobile_room.ui.activity;

import app.text.TextBuilders;

import com.selsatra.common.storage.AppPrefs;

import io.reactivex.functions.Consumer;

class PatDetailsInfoActivity$12 implements Consumer<String> {
  public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$12(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
    // The cached link is the web base plus "s/" plus the code. It is reused by later film report
    // clicks.
    activity.showProgressDialog(false,true);
    //拼接地址
    activity.viewUrl =  TextBuilders.concatTwoStrings(AppPrefs.getString("API_WEB_ADDRESS") + "s/", s);
    activity.openWebView(activity.viewUrl);
  }
}
