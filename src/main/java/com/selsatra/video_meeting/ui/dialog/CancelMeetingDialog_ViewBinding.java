/*
 * Wires CancelMeetingDialog to its inflated layout by filling its three view fields and attaching
 * click listeners to the cancel and ok views, which call onClickCancel and onClickOk. unbind
 * reverses this and may run only once, since a second call throws because target is already null.
 */
package com.selsatra.video_meeting.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class CancelMeetingDialog_ViewBinding implements Unbinder {
  public CancelMeetingDialog target;

  /**
   * cancelView and okView are kept only so unbind can detach their listeners, which otherwise hold
   * a reference to the dialog.
   */
  public View cancelView;

  public View okView;

  @UiThread
  public CancelMeetingDialog_ViewBinding(CancelMeetingDialog target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the view is missing or is of another class.
    target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'"), R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mDelPeriodChk = Utils.castView(Utils.findRequiredView(source, R.id.del_period_chk, "field 'mDelPeriodChk'"), R.id.del_period_chk, "field 'mDelPeriodChk'", CheckBox.class);
    target.mDelMeetingTv = Utils.castView(Utils.findRequiredView(source, R.id.del_meeting_tv, "field 'mDelMeetingTv'"), R.id.del_meeting_tv, "field 'mDelMeetingTv'", TextView.class);
   view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelMeetingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
    target.mDelPeriodChk = null;
    target.mDelMeetingTv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
