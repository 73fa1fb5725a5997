/*
 * Binds the item views of a DiagnosisListAdapter.ViewHolder and clears them again, using the
 * ButterKnife Unbinder contract. The constructor looks up each view by id inside the inflated item
 * view and stores it in the matching public field of the holder. unbind() later sets every one of
 * those fields back to null and forgets the holder. Only one unbind per binding is allowed: a
 * second call fails because the target has already been dropped.
 */
package com.selsatra.biz_diagnosis.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis.R;

public class DiagnosisListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder that receives the views; it is non-null from construction until the
   * first unbind(), and unbind() uses null to mean the bindings are already cleared.
   */
  public DiagnosisListAdapter.ViewHolder target;

  @UiThread
  public DiagnosisListAdapter$ViewHolder_ViewBinding(DiagnosisListAdapter.ViewHolder target,
      View source) {
    // The holder is stored first so that unbind() can reach the same fields later.
    this.target = target;

    // Each line uses the same pattern: findRequiredView fails at once if the id is missing from
    // source, and castView checks the view's type. The quoted field description only goes into the
    // error message, so a layout without patient_head_pic_img fails here rather than later in
    // onBindViewHolder.
    target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
    target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name, "field 'patientNameTv'"), R.id.patient_name, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex, "field 'patientSexTv'"), R.id.patient_sex, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age, "field 'patientAgeTv'"), R.id.patient_age, "field 'patientAgeTv'", TextView.class);
    target.stayInsuTv = Utils.castView(Utils.findRequiredView(source, R.id.stay_insu_tv, "field 'stayInsuTv'"), R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
    target.positveTv = Utils.castView(Utils.findRequiredView(source, R.id.positive_tv, "field 'positveTv'"), R.id.positive_tv, "field 'positveTv'", TextView.class);
    target.greenChannelImg = Utils.castView(Utils.findRequiredView(source, R.id.green_channel_img, "field 'greenChannelImg'"), R.id.green_channel_img, "field 'greenChannelImg'", ImageView.class);
    target.criticalTv = Utils.castView(Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv'"), R.id.critical_tv, "field 'criticalTv'", TextView.class);
    target.lockImg = Utils.castView(Utils.findRequiredView(source, R.id.lock_img, "field 'lockImg'"), R.id.lock_img, "field 'lockImg'", ImageView.class);
    target.reportEditImg = Utils.castView(Utils.findRequiredView(source, R.id.report_edit_img, "field 'reportEditImg'"), R.id.report_edit_img, "field 'reportEditImg'", ImageView.class);
    target.urgentImg = Utils.castView(Utils.findRequiredView(source, R.id.urgent_img, "field 'urgentImg'"), R.id.urgent_img, "field 'urgentImg'", ImageView.class);
    target.consultTv = Utils.castView(Utils.findRequiredView(source, R.id.consult_tv, "field 'consultTv'"), R.id.consult_tv, "field 'consultTv'", TextView.class);
    target.statusTv = Utils.castView(Utils.findRequiredView(source, R.id.task_status, "field 'statusTv'"), R.id.task_status, "field 'statusTv'", TextView.class);
    target.examTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_tv, "field 'examTypeTv'"), R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
    target.checkItemTv = Utils.castView(Utils.findRequiredView(source, R.id.check_item_tv, "field 'checkItemTv'"), R.id.check_item_tv, "field 'checkItemTv'", TextView.class);
    target.checkDataTv = Utils.castView(Utils.findRequiredView(source, R.id.check_data_tv, "field 'checkDataTv'"), R.id.check_data_tv, "field 'checkDataTv'", TextView.class);
    target.checkHospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_name_tv, "field 'checkHospitalNameTv'"), R.id.check_hospital_name_tv, "field 'checkHospitalNameTv'", TextView.class);
    target.occupyImg = Utils.castView(Utils.findRequiredView(source, R.id.occupy_img, "field 'occupyImg'"), R.id.occupy_img, "field 'occupyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is cleared, because the fields below still
    // have to be nulled through it.
    DiagnosisListAdapter.ViewHolder target = this.target;
    // A second unbind() finds null here and throws IllegalStateException instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the holder before its views are released, so any later unbind() call
    // hits the check above.
    this.target = null;

    // Each bound field is nulled so the holder no longer keeps the item views reachable; after
    // this the holder must be bound again before onBindViewHolder touches its views.
    target.patientPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.stayInsuTv = null;
    target.positveTv = null;
    target.greenChannelImg = null;
    target.criticalTv = null;
    target.lockImg = null;
    target.reportEditImg = null;
    target.urgentImg = null;
    target.consultTv = null;
    target.statusTv = null;
    target.examTypeTv = null;
    target.checkItemTv = null;
    target.checkDataTv = null;
    target.checkHospitalNameTv = null;
    target.occupyImg = null;
  }
}
