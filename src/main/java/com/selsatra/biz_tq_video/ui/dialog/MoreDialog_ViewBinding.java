/*
 * Connects MoreDialog's three view fields and two click handlers to the inflated layout, and
 * undoes that on unbind. ButterKnife.bind in MoreDialog creates it by class name. The share row is
 * looked up once and used both as a field and as a click target, and the edit-summary row gets
 * only a click listener. unbind clears the fields and listeners so the views stop referring to the
 * dialog.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_tq_video.R;

public class MoreDialog_ViewBinding implements Unbinder {
  public MoreDialog target;

  /**
   * Kept only so unbind can remove its listener.
   */
  public View editSummaryView;

  public View screenShareView;

  @UiThread
  public MoreDialog_ViewBinding(MoreDialog target, View source) {
    this.target = target;

    View view;
    // The description names both uses so a missing id reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.screen_share_ll, "field 'mScreenShareLl' and method 'onScreenShare'");
    target.mScreenShareLl = Utils.castView(view, R.id.screen_share_ll, "field 'mScreenShareLl'", LinearLayout.class);
    screenShareView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so a
    // fast double tap calls onScreenShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenShare();
      }
    });
    target.mScreenShareImg = Utils.castView(Utils.findRequiredView(source, R.id.screen_share_img, "field 'mScreenShareImg'"), R.id.screen_share_img, "field 'mScreenShareImg'", ImageView.class);
    target.mScreenShareTv = Utils.castView(Utils.findRequiredView(source, R.id.screen_share_tv, "field 'mScreenShareTv'"), R.id.screen_share_tv, "field 'mScreenShareTv'", TextView.class);
    // The edit-summary row has no field on MoreDialog; this lookup exists only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.edit_summary_ll, "method 'onEditSummary'");
    editSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSummary();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDialog target = this.target;
    // MoreDialog calls this once from onDestroyView; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenShareLl = null;
    target.mScreenShareImg = null;
    target.mScreenShareTv = null;

    // Removing the listeners releases the anonymous listeners' hold on the old target.
    screenShareView.setOnClickListener(null);
    screenShareView = null;
    editSummaryView.setOnClickListener(null);
    editSummaryView = null;
  }
}
