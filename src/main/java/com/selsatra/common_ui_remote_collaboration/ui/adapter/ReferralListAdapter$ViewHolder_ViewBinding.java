/*
 * Looks up the thirteen views of a referral list row by resource id and stores them in the
 * matching fields of a ReferralListAdapter.ViewHolder. unbind later nulls those fields. The
 * constructor must run on the UI thread with the row's root view, which is where every lookup
 * starts. unbind clears the fields and drops its own reference to the holder, so calling unbind a
 * second time is rejected with an exception instead of being ignored.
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

public class ReferralListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ReferralListAdapter.ViewHolder target;

  @UiThread
  public ReferralListAdapter$ViewHolder_ViewBinding(ReferralListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails immediately with an exception naming the field if the id is absent under
    // source or the found view has a different class, so the row layout must contain every one of
    // these ids with matching view types.
    target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.castView(Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv'"), R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.castView(Utils.findRequiredView(source, R.id.age_tv, "field 'ageTv'"), R.id.age_tv, "field 'ageTv'", TextView.class);
    target.patientClassTv = Utils.castView(Utils.findRequiredView(source, R.id.patientClass_tv, "field 'patientClassTv'"), R.id.patientClass_tv, "field 'patientClassTv'", TextView.class);
    target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
    target.stateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
    target.toOrgNameTv = Utils.castView(Utils.findRequiredView(source, R.id.to_org_name_tv, "field 'toOrgNameTv'"), R.id.to_org_name_tv, "field 'toOrgNameTv'", TextView.class);
    target.toDepartmentTv = Utils.castView(Utils.findRequiredView(source, R.id.to_department_tv, "field 'toDepartmentTv'"), R.id.to_department_tv, "field 'toDepartmentTv'", TextView.class);
    target.toDoctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.to_doctor_name_tv, "field 'toDoctorNameTv'"), R.id.to_doctor_name_tv, "field 'toDoctorNameTv'", TextView.class);
    target.expectedDataTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.expected_data_title_tv, "field 'expectedDataTitleTv'"), R.id.expected_data_title_tv, "field 'expectedDataTitleTv'", TextView.class);
    target.expectedDataTv = Utils.castView(Utils.findRequiredView(source, R.id.expected_data_tv, "field 'expectedDataTv'"), R.id.expected_data_tv, "field 'expectedDataTv'", TextView.class);
    target.applyDateTv = Utils.castView(Utils.findRequiredView(source, R.id.apply_date_tv, "field 'applyDateTv'"), R.id.apply_date_tv, "field 'applyDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralListAdapter.ViewHolder target = this.target;
    // target becomes null after the first unbind, which is what makes a repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops pointing at the
    // holder even if a later assignment fails.
    this.target = null;

    // All thirteen fields are nulled so the holder no longer keeps the row's views reachable
    // through this binding.
    target.patientPicImg = null;
    target.nameTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.patientClassTv = null;
    target.typeTv = null;
    target.stateTv = null;
    target.toOrgNameTv = null;
    target.toDepartmentTv = null;
    target.toDoctorNameTv = null;
    target.expectedDataTitleTv = null;
    target.expectedDataTv = null;
    target.applyDateTv = null;
  }
}
