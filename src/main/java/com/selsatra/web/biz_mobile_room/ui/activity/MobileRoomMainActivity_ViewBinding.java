/*
 * Connects a MobileRoomMainActivity to views found under a source view. The constructor looks up
 * each required view by id and stores three of them in the activity's fields. It also attaches
 * debounced click listeners that forward to four activity methods. unbind reverses this: it nulls
 * the activity's fields, detaches every listener and drops the held views. It can run only once
 * per binding, because a second call finds target null and throws.
 */
package com.selsatra.web.biz_mobile_room.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.web.biz_mobile_room.R;
import com.selsatra.web.biz_mobile_room.ui.widget.TextWithClear;

public class MobileRoomMainActivity_ViewBinding implements Unbinder {
  public MobileRoomMainActivity target;

  /**
   * Each clicked view is held so unbind can detach its listener; titleView is the same view that
   * is stored in target.tv_title.
   */
  public View titleView;

  public View backView;

  public View searchContentView;

  public View searchButtonView;

  @UiThread
  public MobileRoomMainActivity_ViewBinding(MobileRoomMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView put this description string into the error they raise when the
    // id is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onMobileRoom_TitleClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMobileRoom_TitleClick(v);
      }
    });
    target.et_titleSearch = Utils.castView(Utils.findRequiredView(source, R.id.et_titleSearch, "field 'et_titleSearch'"), R.id.et_titleSearch, "field 'et_titleSearch'", EditText.class);
    target.tv_titleSearchTxt = Utils.castView(Utils.findRequiredView(source, R.id.tv_titleSearchTxt, "field 'tv_titleSearchTxt'"), R.id.tv_titleSearchTxt, "field 'tv_titleSearchTxt'", TextWithClear.class);
    // The last three views are bound for clicks only, so the activity gets no field for them.
    backView = Utils.findRequiredView(source, R.id.tv_back, "method 'onMobileRoom_back'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMobileRoom_back(v);
      }
    });
    searchContentView = Utils.findRequiredView(source, R.id.fl_searchContent, "method 'onclick_searchContent'");
    searchContentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_searchContent();
      }
    });
    searchButtonView = Utils.findRequiredView(source, R.id.tv_searchButton, "method 'onclick_search'");
    searchButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_search(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileRoomMainActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of failing on views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;
    target.tv_title = null;
    target.et_titleSearch = null;
    target.tv_titleSearchTxt = null;
    titleView.setOnClickListener(null);
    titleView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchContentView.setOnClickListener(null);
    searchContentView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
