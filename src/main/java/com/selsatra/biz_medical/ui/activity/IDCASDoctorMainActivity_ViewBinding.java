/*
 * Binds the views of the doctor main activity's layout into that activity's fields and routes taps
 * on three views to its handler methods. The constructor must run on the UI thread with the root
 * view that holds every listed id. Each lookup is required, so a missing id or a view of the wrong
 * type fails at bind time instead of leaving a null field. unbind reverses the binding: it clears
 * the activity fields, detaches the click listeners and drops its own references.
 */
package com.selsatra.biz_medical.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASDoctorMainActivity_ViewBinding implements Unbinder {
  public IDCASDoctorMainActivity target;

  /**
   * These three hold the clickable views so that unbind can remove their listeners; the activity
   * keeps no field for them.
   */
  public View cancelTv;

  public View okTv;

  public View tipCloseImg;

  @UiThread
  public IDCASDoctorMainActivity_ViewBinding(IDCASDoctorMainActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and castView throws when the view is not the
    // given class; the quoted text names the field in that error.
    target.mToolBarLLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_tool_bar_layout, "field 'mToolBarLLayout'"), R.id.search_tool_bar_layout, "field 'mToolBarLLayout'", LinearLayout.class);
    target.mShareLLayout = Utils.castView(Utils.findRequiredView(source, R.id.share_ll, "field 'mShareLLayout'"), R.id.share_ll, "field 'mShareLLayout'", LinearLayout.class);
    target.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"), R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
    target.mTipCl = Utils.castView(Utils.findRequiredView(source, R.id.tip_cl, "field 'mTipCl'"), R.id.tip_cl, "field 'mTipCl'", ConstraintLayout.class);
    target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'"), R.id.tip_tv, "field 'mTipTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancelShare'");
    cancelTv = view;
    // DebouncingOnClickListener drops taps that arrive right after an accepted one, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickShare'");
    okTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_close_img, "method 'onClickTipClose'");
    tipCloseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTipClose(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCASDoctorMainActivity target = this.target;
    // Nulling target first makes a second unbind call throw here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarLLayout = null;
    target.mShareLLayout = null;
    target.mTitleCenterLLayout = null;
    target.mTipCl = null;
    target.mTipTv = null;

    cancelTv.setOnClickListener(null);
    cancelTv = null;
    okTv.setOnClickListener(null);
    okTv = null;
    tipCloseImg.setOnClickListener(null);
    tipCloseImg = null;
  }
}
