/*
 * Looks up the seventeen views that a waiting-list row holder needs inside the inflated row view,
 * and stores each one in the holder's public fields, cast to ImageView or TextView. The
 * constructor runs on the UI thread and records the holder as its target. A later call to unbind
 * uses that target to clear every field. A second unbind finds the target already gone and throws
 * IllegalStateException, so each binding can be released only once.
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

public class CloudDiagnosisWaitCheckListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding fills; unbind sets it back to null, which is how a
     * repeated unbind is detected.
     */
    public CloudDiagnosisWaitCheckListAdapter.ViewHolder target;

    @UiThread
    public CloudDiagnosisWaitCheckListAdapter$ViewHolder_ViewBinding(CloudDiagnosisWaitCheckListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup passes the field name as the text used in the error when the row layout
        // lacks that id or the view has a different class, so the first such failure ends the
        // constructor with that field named.
        target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
        target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name, "field 'patientNameTv'"), R.id.patient_name, "field 'patientNameTv'", TextView.class);
        target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex, "field 'patientSexTv'"), R.id.patient_sex, "field 'patientSexTv'", TextView.class);
        target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age, "field 'patientAgeTv'"), R.id.patient_age, "field 'patientAgeTv'", TextView.class);
        target.stayInsuTv = Utils.castView(Utils.findRequiredView(source, R.id.stay_insu_tv, "field 'stayInsuTv'"), R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
        target.positveTv = Utils.castView(Utils.findRequiredView(source, R.id.positive_tv, "field 'positveTv'"), R.id.positive_tv, "field 'positveTv'", TextView.class);
        target.greenChannelImg = Utils.castView(Utils.findRequiredView(source, R.id.green_channel_img, "field 'greenChannelImg'"), R.id.green_channel_img, "field 'greenChannelImg'", ImageView.class);
        target.criticalTv = Utils.castView(Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv'"), R.id.critical_tv, "field 'criticalTv'", TextView.class);
        target.lockImg = Utils.castView(Utils.findRequiredView(source, R.id.lock_img, "field 'lockImg'"), R.id.lock_img, "field 'lockImg'", ImageView.class);
        target.urgentImg = Utils.castView(Utils.findRequiredView(source, R.id.urgent_img, "field 'urgentImg'"), R.id.urgent_img, "field 'urgentImg'", ImageView.class);
        target.reportEditImg = Utils.castView(Utils.findRequiredView(source, R.id.report_edit_img, "field 'reportEditImg'"), R.id.report_edit_img, "field 'reportEditImg'", ImageView.class);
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
        // The target is copied to a local before the field is nulled, so the clearing below still
        // reaches the holder even though this binding no longer refers to it.
        CloudDiagnosisWaitCheckListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder stays reachable but no longer refers to the row views, so any code
        // that reads these fields later gets null.
        target.patientPicImg = null;
        target.patientNameTv = null;
        target.patientSexTv = null;
        target.patientAgeTv = null;
        target.stayInsuTv = null;
        target.positveTv = null;
        target.greenChannelImg = null;
        target.criticalTv = null;
        target.lockImg = null;
        target.urgentImg = null;
        target.reportEditImg = null;
        target.statusTv = null;
        target.examTypeTv = null;
        target.checkItemTv = null;
        target.checkDataTv = null;
        target.checkHospitalNameTv = null;
        target.occupyImg = null;
    }
}
