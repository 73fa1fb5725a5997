/*
 * Connects ConsultFilterFragment's layout to the fragment. The constructor fills its three
 * FrameLayout fields and attaches click listeners that forward to the fragment's five handlers,
 * keeping each clicked view in a field. unbind nulls the fields and removes those listeners, so
 * the fragment's handlers can no longer be reached afterwards. Calling unbind twice throws.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ConsultFilterFragment_ViewBinding implements Unbinder {
  public ConsultFilterFragment target;

  /**
   * These five view fields exist only so unbind can detach the listeners set here.
   */
  public View sortAscView;

  public View sortDescView;

  public View filterLayoutView;

  public View filterResetView;

  public View filterCompleteView;

  @UiThread
  public ConsultFilterFragment_ViewBinding(final ConsultFilterFragment target, View source) {
    this.target = target;

    target.mFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'"), R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    View view;
    // The same view becomes the mSortAscFl field and also the click source for onClickSortAsc. The
    // message names both, for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.consult_sort_1_fl, "field 'mSortAscFl' and method 'onClickSortAsc'");
    target.mSortAscFl = Utils.castView(view, R.id.consult_sort_1_fl, "field 'mSortAscFl'", FrameLayout.class);
    sortAscView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so quick
    // repeats reach the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortAsc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_sort_2_fl, "field 'mSortDescFl' and method 'onClickSortDesc'");
    target.mSortDescFl = Utils.castView(view, R.id.consult_sort_2_fl, "field 'mSortDescFl'", FrameLayout.class);
    sortDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortDesc(p0);
      }
    });
    // filter_layout, filter_reset and filter_complete only get listeners; the fragment keeps no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    filterCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mSortAscFl = null;
    target.mSortDescFl = null;

    // Listeners are cleared before the references are dropped, so a late click cannot call into a
    // fragment whose views were released.
    sortAscView.setOnClickListener(null);
    sortAscView = null;
    sortDescView.setOnClickListener(null);
    sortDescView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
