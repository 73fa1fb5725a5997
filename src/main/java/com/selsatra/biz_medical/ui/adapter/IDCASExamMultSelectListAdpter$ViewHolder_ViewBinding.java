/*
 * Wires the views of one exam-list row to the public fields of
 * IDCASExamMultSelectListAdpter.ViewHolder, and later releases them. ButterKnife.bind in the
 * holder's constructor creates this class by name. Its constructor looks up each view by id in the
 * row's root view and stores it in the matching field, and unbind clears the same eighteen fields
 * again. Those fields stay set until unbind, and unbind may run only once.
 */
package com.selsatra.biz_medical.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASExamMultSelectListAdpter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled; unbind sets it to null and uses that to detect a
   * second call.
   */
  public IDCASExamMultSelectListAdpter.ViewHolder target;

  /**
   * Must run on the main thread because it touches views; source is the row root inflated in
   * onCreateViewHolder, and target receives one view per field.
   */
  @UiThread
  public IDCASExamMultSelectListAdpter$ViewHolder_ViewBinding(
      IDCASExamMultSelectListAdpter.ViewHolder target, View source) {
    this.target = target;

    // Each line finds the id inside source and throws if no such view exists, then casts it to the
    // field's type and throws if the view is of another class; the quoted field name is only used
    // in those error messages.
    target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.head_pic_img, "field 'patientPicImg'"), R.id.head_pic_img, "field 'patientPicImg'", ImageView.class);
    target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.stayInsuTv = Utils.castView(Utils.findRequiredView(source, R.id.stay_insu_tv, "field 'stayInsuTv'"), R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
    target.abnormalFlagsTv = Utils.castView(Utils.findRequiredView(source, R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'"), R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'", TextView.class);
    target.criticalTv = Utils.castView(Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv'"), R.id.critical_tv, "field 'criticalTv'", TextView.class);
    target.checkedStatusTv = Utils.castView(Utils.findRequiredView(source, R.id.checked_status_tv, "field 'checkedStatusTv'"), R.id.checked_status_tv, "field 'checkedStatusTv'", TextView.class);
    target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
    target.checkInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv'"), R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
    target.timeTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_type_tv, "field 'timeTypeTv'"), R.id.time_type_tv, "field 'timeTypeTv'", TextView.class);
    target.timeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'", TextView.class);
    target.checkHospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_tv, "field 'checkHospitalTv'"), R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
    // The only LinearLayout lookup, so a row layout whose has_url_ll is some other view class
    // fails here at bind time rather than later.
    target.hasUrLl = Utils.castView(Utils.findRequiredView(source, R.id.has_url_ll, "field 'hasUrLl'"), R.id.has_url_ll, "field 'hasUrLl'", LinearLayout.class);
    target.hasImageTv = Utils.castView(Utils.findRequiredView(source, R.id.has_image_tv, "field 'hasImageTv'"), R.id.has_image_tv, "field 'hasImageTv'", TextView.class);
    target.hasReportTv = Utils.castView(Utils.findRequiredView(source, R.id.has_report_tv, "field 'hasReportTv'"), R.id.has_report_tv, "field 'hasReportTv'", TextView.class);
    target.hasFilmTv = Utils.castView(Utils.findRequiredView(source, R.id.has_film_tv, "field 'hasFilmTv'"), R.id.has_film_tv, "field 'hasFilmTv'", TextView.class);
    target.checkSelImg = Utils.castView(Utils.findRequiredView(source, R.id.check_sel_img, "field 'checkSelImg'"), R.id.check_sel_img, "field 'checkSelImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCASExamMultSelectListAdpter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as spent, so the check above catches any
    // later call.
    this.target = null;

    // Nulling the fields lets the row's views be collected while the holder object may live on;
    // any later read of them in onBindViewHolder would throw NullPointerException.
    target.patientPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.stayInsuTv = null;
    target.abnormalFlagsTv = null;
    target.criticalTv = null;
    target.checkedStatusTv = null;
    target.typeTv = null;
    target.checkInfoTv = null;
    target.timeTypeTv = null;
    target.timeTv = null;
    target.checkHospitalTv = null;
    target.hasUrLl = null;
    target.hasImageTv = null;
    target.hasReportTv = null;
    target.hasFilmTv = null;
    target.checkSelImg = null;
  }
}
