/*
 * Fills the eleven view fields of a history-exam row holder from the inflated row view, casting
 * each to ImageView or TextView, and clears them again in unbind. The constructor, called on the
 * UI thread, records the holder as its target. unbind uses that target and then forgets it, so a
 * second unbind throws IllegalStateException.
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

public class CloudPacsHistoryExamAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which is what lets unbind reject a
     * repeated call.
     */
    public CloudPacsHistoryExamAdapter.ViewHolder target;

    @UiThread
    public CloudPacsHistoryExamAdapter$ViewHolder_ViewBinding(CloudPacsHistoryExamAdapter.ViewHolder target, View source) {
        this.target = target;

        // The field name passed with each id appears in the error raised when the layout lacks the
        // view or it has another class, and that first failure stops the binding.
        target.checkImg = Utils.castView(Utils.findRequiredView(source, R.id.check_img, "field 'checkImg'"), R.id.check_img, "field 'checkImg'", ImageView.class);
        target.examTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_tv, "field 'examTypeTv'"), R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
        target.examItemTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_item_tv, "field 'examItemTv'"), R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
        target.stayInsuTv = Utils.castView(Utils.findRequiredView(source, R.id.stay_insu_tv, "field 'stayInsuTv'"), R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
        target.positiveTv = Utils.castView(Utils.findRequiredView(source, R.id.positive_tv, "field 'positiveTv'"), R.id.positive_tv, "field 'positiveTv'", TextView.class);
        target.stateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
        target.checkDataTv = Utils.castView(Utils.findRequiredView(source, R.id.check_data_tv, "field 'checkDataTv'"), R.id.check_data_tv, "field 'checkDataTv'", TextView.class);
        target.requestDepartTv = Utils.castView(Utils.findRequiredView(source, R.id.request_depart_tv, "field 'requestDepartTv'"), R.id.request_depart_tv, "field 'requestDepartTv'", TextView.class);
        target.requestDoctorTv = Utils.castView(Utils.findRequiredView(source, R.id.request_doctor_tv, "field 'requestDoctorTv'"), R.id.request_doctor_tv, "field 'requestDoctorTv'", TextView.class);
        target.checkHospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_tv, "field 'checkHospitalTv'"), R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
        target.diagnoseTv = Utils.castView(Utils.findRequiredView(source, R.id.diagnose_tv, "field 'diagnoseTv'"), R.id.diagnose_tv, "field 'diagnoseTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is taken into a local before the field is cleared, so the nulling below still
        // reaches the holder.
        CloudPacsHistoryExamAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkImg = null;
        target.examTypeTv = null;
        target.examItemTv = null;
        target.stayInsuTv = null;
        target.positiveTv = null;
        target.stateTv = null;
        target.checkDataTv = null;
        target.requestDepartTv = null;
        target.requestDoctorTv = null;
        target.checkHospitalTv = null;
        target.diagnoseTv = null;
    }
}
