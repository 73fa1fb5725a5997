/*
 * Connects OfficeFilterFragment to its layout: it looks up the office grid and the three clickable
 * views by id under source, stores the grid in the fragment's field, and routes each click to the
 * matching fragment method. unbind undoes this by clearing the field, the click listeners and its
 * own references, and refuses to run twice.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class OfficeFilterFragment_ViewBinding implements Unbinder {
  public OfficeFilterFragment target;

  public View filterLayoutView;
  public View filterResetView;
  public View filterCompleteView;

  @UiThread
  public OfficeFilterFragment_ViewBinding(final OfficeFilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the quoted description in its message,
    // so a layout without these views fails here rather than later.
    target.mOfficeGl = Utils.castView(Utils.findRequiredView(source, R.id.office_grid_layout, "field 'mOfficeGl'"), R.id.office_grid_layout, "field 'mOfficeGl'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    // Kept so unbind can detach the listener.
    filterLayoutView = view;
    // DebouncingOnClickListener drops further clicks that arrive before its reset runs, so a
    // double tap calls the handler once.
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
    OfficeFilterFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfficeGl = null;

    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
