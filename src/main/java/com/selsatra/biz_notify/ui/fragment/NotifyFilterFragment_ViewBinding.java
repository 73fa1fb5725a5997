/*
 * Connects the fragment to its inflated layout. The constructor finds each required view in
 * source, casts it into the target's fields and attaches debouncing click listeners that call the
 * target's handlers, and unbind undoes all of it. Both date text views lead to onClickDate, so
 * either one opens the same picker.
 */
package com.selsatra.biz_notify.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;
import com.selsatra.widget_flowlayout.EWFlowLayout;

public class NotifyFilterFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this and uses it to tell whether the bindings are still live.
   */
  public NotifyFilterFragment target;

  /**
   * Views that got click listeners are kept so unbind can remove those listeners later.
   */
  public View viewDateStart;

  public View viewDateEnd;

  public View viewFilterLayout;

  public View viewFilterReset;

  public View viewFilterComplete;

  @UiThread
  public NotifyFilterFragment_ViewBinding(final NotifyFilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field or method named in its message when the id is
    // missing, and castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'");
    target.mFrameLayout = Utils.castView(view, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_date_start, "field 'mDateStartTv' and method 'onClickDate'");
    target.mDateStartTv = Utils.castView(view, R.id.filter_date_start, "field 'mDateStartTv'", TextView.class);
    viewDateStart = view;
    // The debouncing listener ignores clicks that come too soon after an earlier one, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_date_end, "field 'mDateEndTv' and method 'onClickDate'");
    target.mDateEndTv = Utils.castView(view, R.id.filter_date_end, "field 'mDateEndTv'", TextView.class);
    viewDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_type_ll, "field 'mNotifyTypeLL'");
    target.mNotifyTypeLL = Utils.castView(view, R.id.notify_type_ll, "field 'mNotifyTypeLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.notify_type_flow_layout, "field 'mNotifyTypeFL'");
    target.mNotifyTypeFL = Utils.castView(view, R.id.notify_type_flow_layout, "field 'mNotifyTypeFL'", EWFlowLayout.class);
    // The last three views are bound only for their click handlers; the fragment keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    viewFilterLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    viewFilterReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    viewFilterComplete = view;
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
    NotifyFilterFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fragment's view fields become null here, so fragment code that runs after unbind must
    // not use them.
    target.mFrameLayout = null;
    target.mDateStartTv = null;
    target.mDateEndTv = null;
    target.mNotifyTypeLL = null;
    target.mNotifyTypeFL = null;

    viewDateStart.setOnClickListener(null);
    viewDateStart = null;
    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
    viewFilterLayout.setOnClickListener(null);
    viewFilterLayout = null;
    viewFilterReset.setOnClickListener(null);
    viewFilterReset = null;
    viewFilterComplete.setOnClickListener(null);
    viewFilterComplete = null;
  }
}
