/*
 * Binds the date title TextView and wires the filter_layout, filter_reset and filter_complete
 * views to onClickFilterLayout, onClickReset and onClickComplete through debouncing click
 * listeners. Each clickable view is kept in a field so unbind can detach its listener.
 * Construction fails if any of the four views is missing from the layout.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class ConsultFilterFragment_ViewBinding implements Unbinder {
  public ConsultFilterFragment target;

  public View filterLayoutView;

  public View filterResetView;

  public View filterCompleteView;

  @UiThread
  public ConsultFilterFragment_ViewBinding(final ConsultFilterFragment target, View source) {
    this.target = target;

    View view;
    target.mDateTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.date_title_tv, "field 'mDateTitleTv'"), R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap on
    // the backdrop commits one hide transaction instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    filterCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException instead of touching
    // views already released.
    this.target = null;

    target.mDateTitleTv = null;

    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
