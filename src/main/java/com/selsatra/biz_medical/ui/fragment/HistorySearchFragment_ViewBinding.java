/*
 * Binds a HistorySearchFragment to its layout. The constructor finds each required view by id,
 * casts it onto the fragment's field, and sets debounced click listeners on the two section
 * headers. Those listeners call onClickSearchCommonLayout and onClickSearchHistoryLayout. The
 * header views are also kept here so unbind can detach their listeners. unbind clears the
 * fragment's five view fields and those listeners, and it throws if called a second time.
 */
package com.selsatra.biz_medical.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;
import com.selsatra.widget_flowlayout.TagFlowLayout;

public class HistorySearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  public HistorySearchFragment target;

  public View viewSearchCommonLl;

  public View viewSearchHistoryLl;

  @UiThread
  public HistorySearchFragment_ViewBinding(final HistorySearchFragment target, View source) {
    this.target = target;

    View view;
    // The same view is both the mCommonLL field and a click source, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.search_common_ll, "field 'mCommonLL' and method 'onClickSearchCommonLayout'");
    target.mCommonLL = Utils.castView(view, R.id.search_common_ll, "field 'mCommonLL'", LinearLayout.class);
    viewSearchCommonLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchCommonLayout();
      }
    });
    target.mCommonImg = Utils.castView(Utils.findRequiredView(source, R.id.common_img, "field 'mCommonImg'"), R.id.common_img, "field 'mCommonImg'", ImageView.class);
    target.mCommonFL = Utils.castView(Utils.findRequiredView(source, R.id.common_fl, "field 'mCommonFL'"), R.id.common_fl, "field 'mCommonFL'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.search_history_ll, "field 'mHistoryLL' and method 'onClickSearchHistoryLayout'");
    target.mHistoryLL = Utils.castView(view, R.id.search_history_ll, "field 'mHistoryLL'", LinearLayout.class);
    viewSearchHistoryLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchHistoryLayout();
      }
    });
    target.mHistoryFL = Utils.castView(Utils.findRequiredView(source, R.id.history_fl, "field 'mHistoryFL'"), R.id.history_fl, "field 'mHistoryFL'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonLL = null;
    target.mCommonImg = null;
    target.mCommonFL = null;
    target.mHistoryLL = null;
    target.mHistoryFL = null;

    // Detaching the listeners drops their references to the fragment.
    viewSearchCommonLl.setOnClickListener(null);
    viewSearchCommonLl = null;
    viewSearchHistoryLl.setOnClickListener(null);
    viewSearchHistoryLl = null;
  }
}
