/*
 * Binds FastMeetingCreateActivity's switch, type label and theme editor to its fields by id. It
 * also forwards clicks on the type label and the create button to the activity's handlers. unbind
 * may be called once after construction; it clears the three fields and detaches both click
 * listeners, and a second call throws.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;
import com.selsatra.widget_switch_button.SwitchButton;

public class FastMeetingCreateActivity_ViewBinding implements Unbinder {
  public FastMeetingCreateActivity target;

  /**
   * Kept so unbind can remove the click listener, even though the label also lives in the
   * activity's field.
   */
  public View tvMeetingTypeView;

  /**
   * The create button has no activity field, so this reference is the only one unbind can use.
   */
  public View createMeetingBtnView;

  @UiThread
  public FastMeetingCreateActivity_ViewBinding(FastMeetingCreateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.swb_mic, "field 'swb_mic'");
    target.swb_mic = Utils.castView(view, R.id.swb_mic, "field 'swb_mic'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_meetingType, "field 'tv_meetingType' and method 'onclick_meetingType'");
    target.tv_meetingType = Utils.castView(view, R.id.tv_meetingType, "field 'tv_meetingType'", TextView.class);
    tvMeetingTypeView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_meetingType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_meetingTheme, "field 'et_meetingTheme'");
    target.et_meetingTheme = Utils.castView(view, R.id.et_meetingTheme, "field 'et_meetingTheme'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_createMeeting, "method 'onclick_creatMeeting'");
    createMeetingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_creatMeeting(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FastMeetingCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.swb_mic = null;
    target.tv_meetingType = null;
    target.et_meetingTheme = null;

    tvMeetingTypeView.setOnClickListener(null);
    tvMeetingTypeView = null;
    createMeetingBtnView.setOnClickListener(null);
    createMeetingBtnView = null;
  }
}
