package com.selsatra.web.biz_mobile_room.ui.activity;

import app.text.TextBuilders;

import com.selsatra.common.storage.AppPrefs;

import io.reactivex.functions.Consumer;

class PatDetailsInfoActivity$14 implements Consumer<String> {
  public final PatDetailsInfoActivity activity;

  public PatDetailsInfoActivity$14(PatDetailsInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
    // The link is cached in detailUrl as base plus "s/" plus code, so later image report clicks
    // skip the request.
    activity.showProgressDialog(false,true);
    activity.detailUrl = TextBuilders.concatTwoStrings(AppPrefs.getString("API_WEB_ADDRESS") + "s/", s);
    activity.openWebView(activity.detailUrl);
  }
}
