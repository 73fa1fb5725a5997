/*
 * Connects CriticalReportDealActivity's annotated fields to the views of its layout and wires the
 * submit click. The constructor looks up each required view by id in source, casts it to the
 * field's type and stores it on target. The submit view also gets a click listener that calls
 * onClickSubmit. unbind reverses this by clearing every field and the listener, and may run only
 * once per binding.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class CriticalReportDealActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  public CriticalReportDealActivity target;

  /**
   * Holds the submit view so unbind can remove the click listener it set.
   */
  public View viewSubmit;

  @UiThread
  public CriticalReportDealActivity_ViewBinding(final CriticalReportDealActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not of the given class; the quoted text names the field in that error.
    target.levelTv = Utils.castView(Utils.findRequiredView(source, R.id.level_tv, "field 'levelTv'"), R.id.level_tv, "field 'levelTv'", TextView.class);
    target.statusTv = Utils.castView(Utils.findRequiredView(source, R.id.status_tv, "field 'statusTv'"), R.id.status_tv, "field 'statusTv'", TextView.class);
    target.dealReasonTv = Utils.castView(Utils.findRequiredView(source, R.id.deal_reason_tv, "field 'dealReasonTv'"), R.id.deal_reason_tv, "field 'dealReasonTv'", TextView.class);
    target.dealDoctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.deal_doctor_name_tv, "field 'dealDoctorNameTv'"), R.id.deal_doctor_name_tv, "field 'dealDoctorNameTv'", TextView.class);
    target.dealDateTv = Utils.castView(Utils.findRequiredView(source, R.id.deal_date_tv, "field 'dealDateTv'"), R.id.deal_date_tv, "field 'dealDateTv'", TextView.class);
    target.dealInfoCl = Utils.castView(Utils.findRequiredView(source, R.id.deal_info_cl, "field 'dealInfoCl'"), R.id.deal_info_cl, "field 'dealInfoCl'", ConstraintLayout.class);
    target.criticalTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.critical_title_tv, "field 'criticalTitleTv'"), R.id.critical_title_tv, "field 'criticalTitleTv'", TextView.class);
    target.criticalValueTv = Utils.castView(Utils.findRequiredView(source, R.id.critical_value_tv, "field 'criticalValueTv'"), R.id.critical_value_tv, "field 'criticalValueTv'", TextView.class);
    target.dealTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.deal_time_tv, "field 'dealTimeTv'"), R.id.deal_time_tv, "field 'dealTimeTv'", TextView.class);
    target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.examTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_tv, "field 'examTypeTv'"), R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
    target.accessionNumberTv = Utils.castView(Utils.findRequiredView(source, R.id.accession_number_tv, "field 'accessionNumberTv'"), R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
    target.examItemTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_item_tv, "field 'examItemTv'"), R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
    target.checkDataTv = Utils.castView(Utils.findRequiredView(source, R.id.check_data_tv, "field 'checkDataTv'"), R.id.check_data_tv, "field 'checkDataTv'", TextView.class);
    target.remarksTv = Utils.castView(Utils.findRequiredView(source, R.id.remarks_tv, "field 'remarksTv'"), R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.requestDoctorTv = Utils.castView(Utils.findRequiredView(source, R.id.request_doctor_tv, "field 'requestDoctorTv'"), R.id.request_doctor_tv, "field 'requestDoctorTv'", TextView.class);
    target.requestDoctorPhoneTv = Utils.castView(Utils.findRequiredView(source, R.id.request_doctor_phone_tv, "field 'requestDoctorPhoneTv'"), R.id.request_doctor_phone_tv, "field 'requestDoctorPhoneTv'", TextView.class);
    target.phoneCallTv = Utils.castView(Utils.findRequiredView(source, R.id.phone_call_tv, "field 'phoneCallTv'"), R.id.phone_call_tv, "field 'phoneCallTv'", TextView.class);
    target.submitNameTv = Utils.castView(Utils.findRequiredView(source, R.id.submit_name_tv, "field 'submitNameTv'"), R.id.submit_name_tv, "field 'submitNameTv'", TextView.class);
    target.submitDateTv = Utils.castView(Utils.findRequiredView(source, R.id.submit_date_tv, "field 'submitDateTv'"), R.id.submit_date_tv, "field 'submitDateTv'", TextView.class);
    target.dealReasonEdt = Utils.castView(Utils.findRequiredView(source, R.id.deal_reason_edt, "field 'dealReasonEdt'"), R.id.deal_reason_edt, "field 'dealReasonEdt'", EditText.class);
    target.dealInfoLl = Utils.castView(Utils.findRequiredView(source, R.id.deal_info_ll, "field 'dealInfoLl'"), R.id.deal_info_ll, "field 'dealInfoLl'", LinearLayout.class);
    // The description names both the field and the click method, so a missing view reports both
    // bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onClickSubmit'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap sends
    // onClickSubmit once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CriticalReportDealActivity target = this.target;
    // Calling unbind a second time throws here instead of clearing an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so the check above catches any later call.
    this.target = null;

    // Clearing the fields drops the activity's references to its views; any later use of these
    // fields throws NullPointerException.
    target.levelTv = null;
    target.statusTv = null;
    target.dealReasonTv = null;
    target.dealDoctorNameTv = null;
    target.dealDateTv = null;
    target.dealInfoCl = null;
    target.criticalTitleTv = null;
    target.criticalValueTv = null;
    target.dealTimeTv = null;
    target.patientNameTv = null;
    target.examTypeTv = null;
    target.accessionNumberTv = null;
    target.examItemTv = null;
    target.checkDataTv = null;
    target.remarksTv = null;
    target.requestDoctorTv = null;
    target.requestDoctorPhoneTv = null;
    target.phoneCallTv = null;
    target.submitNameTv = null;
    target.submitDateTv = null;
    target.dealReasonEdt = null;
    target.dealInfoLl = null;
    target.submitTv = null;

    // Removing the listener stops a click on a view that outlives the binding from calling the
    // cleared target.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
