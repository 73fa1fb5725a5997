/*
 * Looks up the six row views of a medical-history list item by resource id and stores them in the
 * matching fields of a MedicalHistoryAdapter.MedicalHistoryViewHolder. Later, unbind nulls those
 * fields again. The constructor fills the fields from the row's root view. unbind releases them
 * and drops its own reference, so each binding can be released only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class MedicalHistoryAdapter$MedicalHistoryViewHolder_ViewBinding implements Unbinder {
  public MedicalHistoryAdapter.MedicalHistoryViewHolder target;

  @UiThread
  public MedicalHistoryAdapter$MedicalHistoryViewHolder_ViewBinding(
      MedicalHistoryAdapter.MedicalHistoryViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing under source, and castView throws if the view
    // found is not the requested class; the quoted field name appears in that error.
    target.checkDataTv = Utils.castView(Utils.findRequiredView(source, R.id.check_data_tv, "field 'checkDataTv'"), R.id.check_data_tv, "field 'checkDataTv'", TextView.class);
    target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
    target.checkImg = Utils.castView(Utils.findRequiredView(source, R.id.check_img, "field 'checkImg'"), R.id.check_img, "field 'checkImg'", ImageView.class);
    target.checkInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv'"), R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
    target.applyDoctorTv = Utils.castView(Utils.findRequiredView(source, R.id.apply_doctor_tv, "field 'applyDoctorTv'"), R.id.apply_doctor_tv, "field 'applyDoctorTv'", TextView.class);
    target.checkHospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_tv, "field 'checkHospitalTv'"), R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalHistoryAdapter.MedicalHistoryViewHolder target = this.target;
    // A second call finds target already null and fails here, instead of silently clearing fields
    // that may belong to a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled so the holder no longer keeps the row's views reachable through
    // this binding.
    target.checkDataTv = null;
    target.typeTv = null;
    target.checkImg = null;
    target.checkInfoTv = null;
    target.applyDoctorTv = null;
    target.checkHospitalTv = null;
  }
}
