/*
 * Connects a ReserveMeetingStepOneFragment to its layout: seventeen views are found by id, cast to
 * their widget types and stored in the fragment's fields, and seven of the found views also get
 * click listeners that call the fragment's handlers. Five of those clicked views are also fields;
 * the secretary and next-step views are bound for clicks only. Each clicked view is kept here so
 * unbind can remove its listener. unbind clears target, nulls every field it set on the fragment,
 * then detaches the listeners, and may run only once per binding.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;
import com.selsatra.widget_switch_button.SwitchButton;

@SuppressWarnings("ALL")
public class ReserveMeetingStepOneFragment_ViewBinding implements Unbinder {
  /**
   * unbind uses null here to detect that it has already run.
   */
  public ReserveMeetingStepOneFragment target;

  /**
   * These seven fields are the views with click listeners, kept so unbind can detach them.
   */
  public View meetingTypeView;

  public View startTimeView;

  public View endTimeView;

  public View meetingCompereView;

  public View repeatView;

  public View chooseSecretaryView;

  public View nextStepView;

  @UiThread
  public ReserveMeetingStepOneFragment_ViewBinding(final ReserveMeetingStepOneFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the tv_meetingType field and its click handler, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.tv_meetingType, "field 'tv_meetingType' and method 'onclick_meetingType'");
    target.tv_meetingType = Utils.castView(view, R.id.tv_meetingType, "field 'tv_meetingType'", TextView.class);
    meetingTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no argument, unlike the start-time and end-time handlers, which
        // receive the clicked view.
        target.onclick_meetingType();
      }
    });
    // Field-only views are looked up and cast in one expression and get no listener; castView
    // throws if the view at the id is not an EditText.
    target.et_meetingTheme = Utils.castView(Utils.findRequiredView(source, R.id.et_meetingTheme, "field 'et_meetingTheme'"), R.id.et_meetingTheme, "field 'et_meetingTheme'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tv_startTime' and method 'onclick_StartTime'");
    target.tv_startTime = Utils.castView(view, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Clicks are debounced, so a fast second tap on the start-time field does not open a
        // second picker.
        target.onclick_StartTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime' and method 'onclick_endTime'");
    target.tv_endTime = Utils.castView(view, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_endTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meetingCompere, "field 'tv_meetingCompere' and method 'onclick_meetingCompere'");
    target.tv_meetingCompere = Utils.castView(view, R.id.tv_meetingCompere, "field 'tv_meetingCompere'", TextView.class);
    meetingCompereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_meetingCompere(v);
      }
    });
    // The three SwitchButton fields (password, cycle, notification) and the recording switch come
    // from a separate widget library; a layout using another class at these ids makes castView
    // throw.
    target.swb_meetingPwd = Utils.castView(Utils.findRequiredView(source, R.id.swb_meetingPwd, "field 'swb_meetingPwd'"), R.id.swb_meetingPwd, "field 'swb_meetingPwd'", SwitchButton.class);
    target.tv_cycleTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_cycleTitle, "field 'tv_cycleTitle'"), R.id.tv_cycleTitle, "field 'tv_cycleTitle'", TextView.class);
    target.swb_cycle = Utils.castView(Utils.findRequiredView(source, R.id.swb_cycle, "field 'swb_cycle'"), R.id.swb_cycle, "field 'swb_cycle'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_repeat, "field 'tv_repeat' and method 'onclick_repeat'");
    target.tv_repeat = Utils.castView(view, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Like the meeting-type handler, onclick_repeat receives no view.
        target.onclick_repeat();
      }
    });
    target.swb_meetingNotification = Utils.castView(Utils.findRequiredView(source, R.id.swb_meetingNotification, "field 'swb_meetingNotification'"), R.id.swb_meetingNotification, "field 'swb_meetingNotification'", SwitchButton.class);
    target.swb_meetingREC = Utils.castView(Utils.findRequiredView(source, R.id.swb_meetingREC, "field 'swb_meetingREC'"), R.id.swb_meetingREC, "field 'swb_meetingREC'", SwitchButton.class);
    target.ll_meetingPwdInput = Utils.castView(Utils.findRequiredView(source, R.id.ll_meetingPwdInput, "field 'll_meetingPwdInput'"), R.id.ll_meetingPwdInput, "field 'll_meetingPwdInput'", LinearLayout.class);
    target.ll_repeatInfo = Utils.castView(Utils.findRequiredView(source, R.id.ll_repeatInfo, "field 'll_repeatInfo'"), R.id.ll_repeatInfo, "field 'll_repeatInfo'", LinearLayout.class);
    target.et_meetingRemark = Utils.castView(Utils.findRequiredView(source, R.id.et_meetingRemark, "field 'et_meetingRemark'"), R.id.et_meetingRemark, "field 'et_meetingRemark'", EditText.class);
    target.et_meetingPwd = Utils.castView(Utils.findRequiredView(source, R.id.et_meetingPwd, "field 'et_meetingPwd'"), R.id.et_meetingPwd, "field 'et_meetingPwd'", EditText.class);
    target.tv_secretaryHint = Utils.castView(Utils.findRequiredView(source, R.id.tv_secretaryHint, "field 'tv_secretaryHint'"), R.id.tv_secretaryHint, "field 'tv_secretaryHint'", TextView.class);
    target.ll_secretaryInfo = Utils.castView(Utils.findRequiredView(source, R.id.ll_secretaryInfo, "field 'll_secretaryInfo'"), R.id.ll_secretaryInfo, "field 'll_secretaryInfo'", LinearLayout.class);
    // fl_chooseSecretary has no field on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.fl_chooseSecretary, "method 'onclick_Secretary'");
    chooseSecretaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_Secretary(v);
      }
    });
    // The next-step view is likewise click-only.
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "method 'onclick_nextStep'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveMeetingStepOneFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fragment fields are nulled so the fragment keeps no view after unbind.
    target.tv_meetingType = null;
    target.et_meetingTheme = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_meetingCompere = null;
    target.swb_meetingPwd = null;
    target.tv_cycleTitle = null;
    target.swb_cycle = null;
    target.tv_repeat = null;
    target.swb_meetingNotification = null;
    target.swb_meetingREC = null;
    target.ll_meetingPwdInput = null;
    target.ll_repeatInfo = null;
    target.et_meetingRemark = null;
    target.et_meetingPwd = null;
    target.tv_secretaryHint = null;
    target.ll_secretaryInfo = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // fragment stops calling its handlers.
    meetingTypeView.setOnClickListener(null);
    meetingTypeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    meetingCompereView.setOnClickListener(null);
    meetingCompereView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    chooseSecretaryView.setOnClickListener(null);
    chooseSecretaryView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
