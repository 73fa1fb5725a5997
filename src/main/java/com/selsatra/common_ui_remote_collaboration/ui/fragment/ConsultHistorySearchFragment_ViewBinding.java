/*
 * Connects ConsultHistorySearchFragment's layout to the fragment. The constructor fills mHistoryLL
 * and mHistoryFL and routes clicks on the delete image to onClickSearchHistoryLayout. unbind nulls
 * both fields, removes that listener, and marks the binding as cleared, so a second call throws.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_flowlayout.TagFlowLayout;

public class ConsultHistorySearchFragment_ViewBinding implements Unbinder {
  public ConsultHistorySearchFragment target;

  /**
   * Kept only so unbind can remove the listener from the delete image.
   */
  public View searchHistoryDelView;

  @UiThread
  public ConsultHistorySearchFragment_ViewBinding(final ConsultHistorySearchFragment target,
      View source) {
    this.target = target;

    target.mHistoryLL = Utils.castView(Utils.findRequiredView(source, R.id.search_history_ll, "field 'mHistoryLL'"), R.id.search_history_ll, "field 'mHistoryLL'", LinearLayout.class);
    target.mHistoryFL = Utils.castView(Utils.findRequiredView(source, R.id.history_fl, "field 'mHistoryFL'"), R.id.history_fl, "field 'mHistoryFL'", TagFlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_history_del_img, "method 'onClickSearchHistoryLayout'");
    searchHistoryDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchHistoryLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultHistorySearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryLL = null;
    target.mHistoryFL = null;

    // Removing the listener stops a later click from clearing history through a fragment whose
    // views are gone.
    searchHistoryDelView.setOnClickListener(null);
    searchHistoryDelView = null;
  }
}
