/*
 * Wires the item views of the related-exam list's ViewHolder to its fields and later releases
 * them. The constructor looks up each of nine ids in the inflated row view, casts each view to its
 * declared widget type and stores it on the holder. unbind drops the holder reference and then
 * nulls those same nine fields. The constructor must run before the adapter writes to any field,
 * and unbind can run only once per binding.
 */
package com.selsatra.biz_medical.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASRelatedExamListAdpter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; unbind sets it to null, and that is how a second
     * unbind is detected.
     */
    public IDCASRelatedExamListAdpter.ViewHolder target;

    /**
     * Runs from ButterKnife.bind in the holder's constructor, so every field is set before
     * onBindViewHolder first touches it.
     */
    @UiThread
    public IDCASRelatedExamListAdpter$ViewHolder_ViewBinding(IDCASRelatedExamListAdpter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the row view lacks the id, and castView throws if the view is
        // not of the given class; the quoted field name only labels those error messages.
        target.patientInfoLL = Utils.castView(Utils.findRequiredView(source, R.id.patient_info_ll, "field 'patientInfoLL'"), R.id.patient_info_ll, "field 'patientInfoLL'", LinearLayout.class);
        target.abnormalFlagsTv = Utils.castView(Utils.findRequiredView(source, R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'"), R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'", TextView.class);
        target.criticalTv = Utils.castView(Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv'"), R.id.critical_tv, "field 'criticalTv'", TextView.class);
        target.checkDeptTv = Utils.castView(Utils.findRequiredView(source, R.id.check_dept_tv, "field 'checkDeptTv'"), R.id.check_dept_tv, "field 'checkDeptTv'", TextView.class);
        target.checkTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.check_type_tv, "field 'checkTypeTv'"), R.id.check_type_tv, "field 'checkTypeTv'", TextView.class);
        target.examBodyPartsTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_body_parts_tv, "field 'examBodyPartsTv'"), R.id.exam_body_parts_tv, "field 'examBodyPartsTv'", TextView.class);
        target.timeTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_type_tv, "field 'timeTypeTv'"), R.id.time_type_tv, "field 'timeTypeTv'", TextView.class);
        target.timeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'", TextView.class);
        target.checkHospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_tv, "field 'checkHospitalTv'"), R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCASRelatedExamListAdpter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a repeat call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer refers to the holder.
        this.target = null;

        target.patientInfoLL = null;
        target.abnormalFlagsTv = null;
        target.criticalTv = null;
        target.checkDeptTv = null;
        target.checkTypeTv = null;
        target.examBodyPartsTv = null;
        target.timeTypeTv = null;
        target.timeTv = null;
        target.checkHospitalTv = null;
    }
}
