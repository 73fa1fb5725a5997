/*
 * Connects FollowUpAddActivity's annotated fields and click handlers to the views under a layout
 * root. The constructor finds each view by id, casts it to the field's type and assigns it to the
 * target, and it keeps the five clickable views so unbind can detach their listeners. unbind
 * clears those fields and listeners and may be called only once per binding.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class FollowUpAddActivity_ViewBinding implements Unbinder {
  public FollowUpAddActivity target;

  /**
   * The clickable views are held here because unbind must remove their listeners after the
   * target's fields are nulled.
   */
  public View dateClView;

  public View doctorNameClView;

  public View periodClView;

  public View cancelTvView;

  public View okTvView;

  /**
   * findRequiredView throws if an id is absent from source, and castView throws if the view has
   * the wrong class, so the layout must contain every id below with the matching widget type.
   */
  @UiThread
  public FollowUpAddActivity_ViewBinding(FollowUpAddActivity target, View source) {
    this.target = target;

    int patient_phone_edt = R.id.patient_phone_edt;
    target.mPatientPhoneEdt = Utils.castView(Utils.findRequiredView(source, patient_phone_edt, "field 'mPatientPhoneEdt'"), patient_phone_edt, "field 'mPatientPhoneEdt'", EditText.class);

    int doctor_name_tv = R.id.doctor_name_tv;
    target.mDoctorNameTv = Utils.castView(Utils.findRequiredView(source, doctor_name_tv, "field 'mDoctorNameTv'"), doctor_name_tv, "field 'mDoctorNameTv'", TextView.class);

    int period_tv = R.id.period_tv;
    target.mPeriodTv = Utils.castView(Utils.findRequiredView(source, period_tv, "field 'mPeriodTv'"), period_tv, "field 'mPeriodTv'", TextView.class);

    int date_cl = R.id.date_cl;
    // The date row is both a bound field and a click target, so one lookup serves both, and its
    // description names the field and the method.
    View view = Utils.findRequiredView(source, date_cl, "field 'mDateCl' and method 'onClickDate'");
    target.mDateCl = Utils.castView(view, date_cl, "field 'mDateCl'", ConstraintLayout.class);
    dateClView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on a
    // row runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate(p0);
      }
    });

    int date_tv = R.id.date_tv;
    target.mDateTv = Utils.castView(Utils.findRequiredView(source, date_tv, "field 'mDateTv'"), date_tv, "field 'mDateTv'", TextView.class);

    int content_cl = R.id.content_cl;
    target.mContentCl = Utils.castView(Utils.findRequiredView(source, content_cl, "field 'mContentCl'"), content_cl, "field 'mContentCl'", ConstraintLayout.class);

    int content_edt = R.id.content_edt;
    target.mContentEdt = Utils.castView(Utils.findRequiredView(source, content_edt, "field 'mContentEdt'"), content_edt, "field 'mContentEdt'", EditText.class);

    int reason_tv = R.id.reason_tv;
    target.mReasonTv = Utils.castView(Utils.findRequiredView(source, reason_tv, "field 'mReasonTv'"), reason_tv, "field 'mReasonTv'", TextView.class);

    int reason_edt = R.id.reason_edt;
    target.mReasonEdt = Utils.castView(Utils.findRequiredView(source, reason_edt, "field 'mReasonEdt'"), reason_edt, "field 'mReasonEdt'", EditText.class);

    // Rows that have only a click handler are looked up without a field; the reused local view
    // holds each one just long enough to attach its listener.
    view = Utils.findRequiredView(source, R.id.doctor_name_cl, "method 'onClickDoctor'");
    doctorNameClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoctor(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.period_cl, "method 'onClickPeriod'");
    periodClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPeriod(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // working on fields that are already null.
    FollowUpAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatientPhoneEdt = null;
    target.mDoctorNameTv = null;
    target.mPeriodTv = null;
    target.mDateCl = null;
    target.mDateTv = null;
    target.mContentCl = null;
    target.mContentEdt = null;
    target.mReasonTv = null;
    target.mReasonEdt = null;

    // Removing the listeners drops the anonymous handlers that refer to the activity, and then the
    // view references are released.
    dateClView.setOnClickListener(null);
    dateClView = null;
    doctorNameClView.setOnClickListener(null);
    doctorNameClView = null;
    periodClView.setOnClickListener(null);
    periodClView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
