/*
 * Connects each view field of CloudDiagnosisCheckListAdapter.ViewHolder to a child view of one
 * inflated list item, and later clears those fields. The constructor looks up sixteen ids under
 * source, casts each match to ImageView or TextView, and stores it on the holder. unbind nulls the
 * same sixteen fields and drops the holder reference. The two calls must come in order: construct
 * once, then unbind at most once, because a second unbind throws.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class CloudDiagnosisCheckListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. unbind sets it to null, and that null is what
   * marks the binding as already cleared.
   */
  public CloudDiagnosisCheckListAdapter.ViewHolder target;

  /**
   * findRequiredView throws if an id is missing from source, and castView throws if the view has
   * another type. So every id below must exist in the item layout with the matching widget class.
   * The quoted field name appears only in those error messages.
   */
  @UiThread
  public CloudDiagnosisCheckListAdapter$ViewHolder_ViewBinding(
      CloudDiagnosisCheckListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
    target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name, "field 'patientNameTv'"), R.id.patient_name, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex, "field 'patientSexTv'"), R.id.patient_sex, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age, "field 'patientAgeTv'"), R.id.patient_age, "field 'patientAgeTv'", TextView.class);
    target.stayInsuTv = Utils.castView(Utils.findRequiredView(source, R.id.stay_insu_tv, "field 'stayInsuTv'"), R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
    target.positveTv = Utils.castView(Utils.findRequiredView(source, R.id.positive_tv, "field 'positveTv'"), R.id.positive_tv, "field 'positveTv'", TextView.class);
    target.greenChannelImg = Utils.castView(Utils.findRequiredView(source, R.id.green_channel_img, "field 'greenChannelImg'"), R.id.green_channel_img, "field 'greenChannelImg'", ImageView.class);
    target.criticalTv = Utils.castView(Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv'"), R.id.critical_tv, "field 'criticalTv'", TextView.class);
    target.lockImg = Utils.castView(Utils.findRequiredView(source, R.id.lock_img, "field 'lockImg'"), R.id.lock_img, "field 'lockImg'", ImageView.class);
    target.statusTv = Utils.castView(Utils.findRequiredView(source, R.id.task_status, "field 'statusTv'"), R.id.task_status, "field 'statusTv'", TextView.class);
    target.examTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_tv, "field 'examTypeTv'"), R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
    target.checkItemTv = Utils.castView(Utils.findRequiredView(source, R.id.check_item_tv, "field 'checkItemTv'"), R.id.check_item_tv, "field 'checkItemTv'", TextView.class);
    target.checkDataTv = Utils.castView(Utils.findRequiredView(source, R.id.check_data_tv, "field 'checkDataTv'"), R.id.check_data_tv, "field 'checkDataTv'", TextView.class);
    target.checkHospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_name_tv, "field 'checkHospitalNameTv'"), R.id.check_hospital_name_tv, "field 'checkHospitalNameTv'", TextView.class);
    target.reportPrintTv = Utils.castView(Utils.findRequiredView(source, R.id.report_print_tv, "field 'reportPrintTv'"), R.id.report_print_tv, "field 'reportPrintTv'", TextView.class);
    target.urgentImg = Utils.castView(Utils.findRequiredView(source, R.id.urgent_img, "field 'urgentImg'"), R.id.urgent_img, "field 'urgentImg'", ImageView.class);
  }

  /**
   * Nulls the holder's view fields so the holder no longer keeps the item's views alive after the
   * owner is finished with them.
   */
  @Override
  @CallSuper
  public void unbind() {
    CloudDiagnosisCheckListAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call on this object takes the guard
    // above.
    this.target = null;

    target.patientPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.stayInsuTv = null;
    target.positveTv = null;
    target.greenChannelImg = null;
    target.criticalTv = null;
    target.lockImg = null;
    target.statusTv = null;
    target.examTypeTv = null;
    target.checkItemTv = null;
    target.checkDataTv = null;
    target.checkHospitalNameTv = null;
    target.reportPrintTv = null;
    target.urgentImg = null;
  }
}
