/*
 * Connects the activity's fields to views found in a source view and routes clicks on the three
 * title icons to its handlers through debouncing listeners. The constructor keeps each clickable
 * view so that unbind can detach its listener later; unbind clears the activity's view fields and
 * works only once, since a second call throws IllegalStateException.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class DiagnosisApplyMainActivity_ViewBinding implements Unbinder {
  public DiagnosisApplyMainActivity target;

  public View titleLeftIconView;

  public View titleSubRightIconView;

  public View titleRightIconView;

  @UiThread
  public DiagnosisApplyMainActivity_ViewBinding(final DiagnosisApplyMainActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.title_left_icon, "field 'leftTitleImg' and method 'onTitleLeftClick'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.leftTitleImg = Utils.castView(view, R.id.title_left_icon, "field 'leftTitleImg'", ImageView.class);
    titleLeftIconView = view;
    // The listener captures target directly, so it keeps calling the activity until it is removed
    // in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTitleLeftClick(clicked);
      }
    });
    // The title and the tab layout get no listener, so neither view is kept for unbind.
    target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_sub_right_icon, "field 'subRightTitleImg' and method 'onTitleSubRightClick'");
    target.subRightTitleImg = Utils.castView(view, R.id.title_sub_right_icon, "field 'subRightTitleImg'", ImageView.class);
    titleSubRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTitleSubRightClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_icon, "field 'rightTitleImg' and method 'onTitleRightClick'");
    target.rightTitleImg = Utils.castView(view, R.id.title_right_icon, "field 'rightTitleImg'", ImageView.class);
    titleRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTitleRightClick(clicked);
      }
    });
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosisApplyMainActivity target = this.target;
    // Guards against a double unbind, since this.target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why callbacks arriving later check
    // mTabLayout before using it.
    target.leftTitleImg = null;
    target.titleTv = null;
    target.subRightTitleImg = null;
    target.rightTitleImg = null;
    target.mTabLayout = null;

    // Removing the listeners stops the views from keeping references to the binding and, through
    // target, to the activity.
    titleLeftIconView.setOnClickListener(null);
    titleLeftIconView = null;
    titleSubRightIconView.setOnClickListener(null);
    titleSubRightIconView = null;
    titleRightIconView.setOnClickListener(null);
    titleRightIconView = null;
  }
}
