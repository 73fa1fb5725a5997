/*
 * Connects ReportTraceActivity's four TextView fields to views in an inflated layout, and clears
 * them again on unbind. Unbind may run only once for each binding.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class ReportTraceActivity_ViewBinding implements Unbinder {
    public ReportTraceActivity target;

    @UiThread
    public ReportTraceActivity_ViewBinding(ReportTraceActivity target, View source) {
        this.target = target;

        // Each lookup uses findRequiredView, so a layout lacking any of these ids throws during
        // construction instead of leaving a field null. Runtime R ids are used here, while the
        // activity's annotations name R2 ids.
        target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
        target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
        target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
        target.checkInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv'"), R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportTraceActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.patientNameTv = null;
        target.patientSexTv = null;
        target.patientAgeTv = null;
        target.checkInfoTv = null;
    }
}
