/*
 * Connects a DiagnosisToConsultApplyDialog to its layout. The real-time row is stored in
 * mApplyRealTimeCl and also gets a click listener. The interactive and non-interactive rows only
 * get listeners. All three views are kept here so unbind can remove their listeners and clear the
 * dialog's field.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class DiagnosisToConsultApplyDialog_ViewBinding implements Unbinder {
  public DiagnosisToConsultApplyDialog target;

  public View realTimeView;

  public View interactiveView;

  public View noInteractiveView;

  @UiThread
  public DiagnosisToConsultApplyDialog_ViewBinding(final DiagnosisToConsultApplyDialog target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error text names both if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.apply_real_time_cl, "field 'mApplyRealTimeCl' and method 'onClickRealTime'");
    target.mApplyRealTimeCl = Utils.castView(view, R.id.apply_real_time_cl, "field 'mApplyRealTimeCl'", ConstraintLayout.class);
    realTimeView = view;
    // Debounced listeners pass the clicked view to the dialog's handler. A quick second tap is
    // dropped, so a burst of taps reports one choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRealTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_interactive_cl, "method 'onClickInteractive'");
    interactiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInteractive(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_no_interactive_cl, "method 'onClickNoInteractive'");
    noInteractiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNoInteractive(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosisToConsultApplyDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before cleanup, so a repeat unbind throws at the check above instead of touching
    // released views.
    this.target = null;

    target.mApplyRealTimeCl = null;

    realTimeView.setOnClickListener(null);
    realTimeView = null;
    interactiveView.setOnClickListener(null);
    interactiveView = null;
    noInteractiveView.setOnClickListener(null);
    noInteractiveView = null;
  }
}
