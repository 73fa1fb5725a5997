/*
 * Connects OfficeListFragment to its inflated view. The RecyclerView with id office_name_rv is
 * looked up and type-checked into mOfficeNameRv, and a click on filter_layout calls onClickHide.
 * unbind undoes both and may run only once.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class OfficeListFragment_ViewBinding implements Unbinder {
  public OfficeListFragment target;

  public View view;

  @UiThread
  public OfficeListFragment_ViewBinding(final OfficeListFragment target, View source) {
    this.target = target;

    View view;
    target.mOfficeNameRv = Utils.castView(Utils.findRequiredView(source, R.id.office_name_rv, "field 'mOfficeNameRv'"), R.id.office_name_rv, "field 'mOfficeNameRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickHide'");
    this.view = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfficeNameRv = null;

    // This refers to the field kept by the constructor, because the constructor's local view is
    // out of scope here.
    view.setOnClickListener(null);
    view = null;
  }
}
