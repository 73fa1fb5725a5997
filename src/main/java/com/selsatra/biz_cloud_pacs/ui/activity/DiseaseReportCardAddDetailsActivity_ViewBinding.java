/*
 * Binds the disease report card add-details activity to its inflated layout. The constructor finds
 * each required view under source, casts it to the expected widget type and stores it in the
 * activity's public fields. It also gives the four row containers click listeners that forward to
 * the activity's onClick handlers. unbind reverses this once: it nulls every field and detaches
 * the listeners, and a second call throws.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class DiseaseReportCardAddDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public DiseaseReportCardAddDetailsActivity target;
    /**
     * These four View fields keep their own references to the clickable rows. unbind nulls the
     * matching ConstraintLayout fields on the activity first and still needs the rows afterwards
     * to remove their listeners.
     */
    public View diseaseCategoryClView;
    public View diseaseNameClView;
    public View diseaseClassificationClView;
    public View dateOfOnsetClView;

    /**
     * Must run on the UI thread after the layout is inflated into source. findRequiredView throws
     * an IllegalStateException naming the field when an id is missing, and castView throws when
     * the view is not of the given class. The layout must therefore hold every id below with the
     * listed widget types.
     */
    @UiThread
    public DiseaseReportCardAddDetailsActivity_ViewBinding(final DiseaseReportCardAddDetailsActivity target, View source) {
        this.target = target;

        // Holds each clickable row so the same view can be cast into the activity field, saved for
        // unbind and given a listener.
        View view;
        target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
        target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
        target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
        target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
        target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
        target.masculineFlagTv = Utils.castView(Utils.findRequiredView(source, R.id.masculine_flag_tv, "field 'masculineFlagTv'"), R.id.masculine_flag_tv, "field 'masculineFlagTv'", TextView.class);
        target.statusTv = Utils.castView(Utils.findRequiredView(source, R.id.status_tv, "field 'statusTv'"), R.id.status_tv, "field 'statusTv'", TextView.class);
        target.accessionNumberTv = Utils.castView(Utils.findRequiredView(source, R.id.accession_number_tv, "field 'accessionNumberTv'"), R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
        target.diseaseCategoryTv = Utils.castView(Utils.findRequiredView(source, R.id.disease_category_tv, "field 'diseaseCategoryTv'"), R.id.disease_category_tv, "field 'diseaseCategoryTv'", TextView.class);
        // The description names both the field and the click method, so a missing row id reports
        // both in the exception message.
        view = Utils.findRequiredView(source, R.id.disease_category_cl, "field 'diseaseCategoryCl' and method 'onClickCategory'");
        target.diseaseCategoryCl = Utils.castView(view, R.id.disease_category_cl, "field 'diseaseCategoryCl'", ConstraintLayout.class);
        this.diseaseCategoryClView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous click's
        // handling is released, so a quick double tap reaches onClickCategory once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCategory(v);
            }
        });
        target.diseaseNameTv = Utils.castView(Utils.findRequiredView(source, R.id.disease_name_tv, "field 'diseaseNameTv'"), R.id.disease_name_tv, "field 'diseaseNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.disease_name_cl, "field 'diseaseNameCl' and method 'onClickName'");
        target.diseaseNameCl = Utils.castView(view, R.id.disease_name_cl, "field 'diseaseNameCl'", ConstraintLayout.class);
        this.diseaseNameClView = view;
        // Same wiring as the category row: clicks on the name row reach onClickName with the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickName(v);
            }
        });
        target.diseaseClassificationTv = Utils.castView(Utils.findRequiredView(source, R.id.disease_classification_tv, "field 'diseaseClassificationTv'"), R.id.disease_classification_tv, "field 'diseaseClassificationTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.disease_classification_cl, "field 'diseaseClassificationCl' and method 'onClickClassification'");
        target.diseaseClassificationCl = Utils.castView(view, R.id.disease_classification_cl, "field 'diseaseClassificationCl'", ConstraintLayout.class);
        this.diseaseClassificationClView = view;
        // The classification row forwards its clicks to onClickClassification in the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClassification(v);
            }
        });
        target.dateOfOnsetTv = Utils.castView(Utils.findRequiredView(source, R.id.date_of_onset_tv, "field 'dateOfOnsetTv'"), R.id.date_of_onset_tv, "field 'dateOfOnsetTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.date_of_onset_cl, "field 'dateOfOnsetCl' and method 'onClickDate'");
        target.dateOfOnsetCl = Utils.castView(view, R.id.date_of_onset_cl, "field 'dateOfOnsetCl'", ConstraintLayout.class);
        this.dateOfOnsetClView = view;
        // The onset-date row forwards its clicks to onClickDate; it is the last of the four
        // listeners that unbind must remove.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDate(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared through it after
        // this.target is set to null.
        DiseaseReportCardAddDetailsActivity target = this.target;
        if (target == null) {
            // A second unbind lands here because the first one already nulled this.target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the binder's own reference first marks it spent before any widget field is
            // cleared.
            this.target = null;
            target.patientPicImg = null;
            target.patientNameTv = null;
            target.patientSexTv = null;
            target.patientAgeTv = null;
            target.typeTv = null;
            target.masculineFlagTv = null;
            target.statusTv = null;
            target.accessionNumberTv = null;
            target.diseaseCategoryTv = null;
            target.diseaseCategoryCl = null;
            target.diseaseNameTv = null;
            target.diseaseNameCl = null;
            target.diseaseClassificationTv = null;
            target.diseaseClassificationCl = null;
            target.dateOfOnsetTv = null;
            target.dateOfOnsetCl = null;
            // Each anonymous listener holds a reference to the activity, so it is removed from the
            // still-living view before the saved View itself is released.
            this.diseaseCategoryClView.setOnClickListener(null);
            this.diseaseCategoryClView = null;
            this.diseaseNameClView.setOnClickListener(null);
            this.diseaseNameClView = null;
            this.diseaseClassificationClView.setOnClickListener(null);
            this.diseaseClassificationClView = null;
            this.dateOfOnsetClView.setOnClickListener(null);
            this.dateOfOnsetClView = null;
        }
    }
}
