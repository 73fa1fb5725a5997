/*
 * Binds the report card details activity's views. The constructor finds each required id under the
 * inflated source view, casts it to the field's widget type and writes it into the activity's
 * public fields. No listeners are attached, so unbind only has to clear those fields and the
 * target reference.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class DiseaseReportCardDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    public DiseaseReportCardDetailsActivity target;

    /**
     * Runs on the UI thread after inflation. A missing id, or a widget of another type, makes
     * findRequiredView or castView throw an IllegalStateException whose message names the field.
     * The layout must therefore hold all fifteen ids with these widget types.
     */
    @UiThread
    public DiseaseReportCardDetailsActivity_ViewBinding(DiseaseReportCardDetailsActivity target, View source) {
        this.target = target;

        target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
        target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
        target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
        target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
        target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
        target.masculineFlagTv = Utils.castView(Utils.findRequiredView(source, R.id.masculine_flag_tv, "field 'masculineFlagTv'"), R.id.masculine_flag_tv, "field 'masculineFlagTv'", TextView.class);
        target.statusTv = Utils.castView(Utils.findRequiredView(source, R.id.status_tv, "field 'statusTv'"), R.id.status_tv, "field 'statusTv'", TextView.class);
        target.accessionNumberTv = Utils.castView(Utils.findRequiredView(source, R.id.accession_number_tv, "field 'accessionNumberTv'"), R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
        target.diseaseCategoryTv = Utils.castView(Utils.findRequiredView(source, R.id.disease_category_tv, "field 'diseaseCategoryTv'"), R.id.disease_category_tv, "field 'diseaseCategoryTv'", TextView.class);
        target.diseaseNameTv = Utils.castView(Utils.findRequiredView(source, R.id.disease_name_tv, "field 'diseaseNameTv'"), R.id.disease_name_tv, "field 'diseaseNameTv'", TextView.class);
        target.diseaseClassificationTv = Utils.castView(Utils.findRequiredView(source, R.id.disease_classification_tv, "field 'diseaseClassificationTv'"), R.id.disease_classification_tv, "field 'diseaseClassificationTv'", TextView.class);
        target.submitTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.submit_time_tv, "field 'submitTimeTv'"), R.id.submit_time_tv, "field 'submitTimeTv'", TextView.class);
        target.cancelTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.cancel_time_tv, "field 'cancelTimeTv'"), R.id.cancel_time_tv, "field 'cancelTimeTv'", TextView.class);
        target.cancalReasonLl = Utils.castView(Utils.findRequiredView(source, R.id.cancel_reason_ll, "field 'cancalReasonLl'"), R.id.cancel_reason_ll, "field 'cancalReasonLl'", LinearLayout.class);
        target.cancelReasonTv = Utils.castView(Utils.findRequiredView(source, R.id.cancel_reason_tv, "field 'cancelReasonTv'"), R.id.cancel_reason_tv, "field 'cancelReasonTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the widget fields be cleared after this.target is nulled.
        DiseaseReportCardDetailsActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first one already nulled this.target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing the fields drops the activity's references to the old layout's widgets; no
            // listener cleanup is needed because this binding attached none.
            target.patientPicImg = null;
            target.patientNameTv = null;
            target.patientSexTv = null;
            target.patientAgeTv = null;
            target.typeTv = null;
            target.masculineFlagTv = null;
            target.statusTv = null;
            target.accessionNumberTv = null;
            target.diseaseCategoryTv = null;
            target.diseaseNameTv = null;
            target.diseaseClassificationTv = null;
            target.submitTimeTv = null;
            target.cancelTimeTv = null;
            target.cancalReasonLl = null;
            target.cancelReasonTv = null;

        }
    }
}
