/*
 * Connects the four TextViews of ReviseHistoryActivity to their layout ids and later clears them.
 * The constructor looks up each required view in source, casts it to TextView, and stores it on
 * the target. unbind nulls those fields and the target reference, so each binding can be unbound
 * once.
 */
package com.selsatra.biz_medical.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class ReviseHistoryActivity_ViewBinding implements Unbinder {
    public ReviseHistoryActivity target;

    @UiThread
    public ReviseHistoryActivity_ViewBinding(ReviseHistoryActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing from
        // source or the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'");
        target.patientNameTv = Utils.castView(view, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'");
        target.patientSexTv = Utils.castView(view, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'");
        target.patientAgeTv = Utils.castView(view, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv'");
        target.checkInfoTv = Utils.castView(view, R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviseHistoryActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.patientNameTv = null;
        target.patientSexTv = null;
        target.patientAgeTv = null;
        target.checkInfoTv = null;
    }
}
