/*
 * Binds the share filter fragment's date title and keyword field and routes clicks on the filter
 * layout, reset and complete views to the fragment's three handlers. Each clicked view is kept in
 * a field here so unbind can detach its listener after clearing the fragment's references; unbind
 * throws if it runs a second time.
 */
package com.selsatra.biz_medical.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASShareFilterFragment_ViewBinding implements Unbinder {
  public IDCASShareFilterFragment target;

  public View filterLayoutView, filterResetView, filterCompleteView;

  @UiThread
  public IDCASShareFilterFragment_ViewBinding(final IDCASShareFilterFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws at bind time, with the quoted description
    // naming the fragment field or handler involved.
    view = Utils.findRequiredView(source, R.id.date_title_tv, "field 'mShareDateTitleTv'");
    target.mShareDateTitleTv = Utils.castView(view, R.id.date_title_tv, "field 'mShareDateTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receiver_edt, "field 'receiverEdt'");
    target.receiverEdt = Utils.castView(view, R.id.receiver_edt, "field 'receiverEdt'", EditText.class);
    // These three views only carry handlers and are not stored in the fragment, so this object's
    // fields are the only references unbind has to them.
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    filterCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCASShareFilterFragment target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareDateTitleTv = null;
    target.receiverEdt = null;

    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
