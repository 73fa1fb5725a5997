package com.selsatra.web.biz_mobile_room.ui.activity;

import app.text.TextBuilders;

import com.selsatra.common.storage.AppPrefs;

import io.reactivex.functions.Consumer;

class PatDetailsInfoActivity$10 implements Consumer<String> {
  public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$10(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
    // The dialog is hidden before opening, so it does not linger over the returning screen.
    activity.showProgressDialog(false,true);
    //拼接地址
    activity.reportUrl = TextBuilders.concatTwoStrings(AppPrefs.getString("API_WEB_ADDRESS") + "s/", s);
    activity.openWebView(activity.reportUrl);
  }
}
