/*
 * Connects a CloudDiagnosisNotReportFragment to its layout. The constructor looks up twelve views
 * in the source view by id, casts each one to its expected class and stores it in a fragment
 * field. It also attaches a debounced click on the relation-line view that calls the fragment's
 * onClickHistoryExam. unbind reverses this: it clears the target, nulls every bound field and
 * detaches the click listener. It must follow the constructor and may run only once.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class CloudDiagnosisNotReportFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound. unbind sets it to null and uses that null to detect a second call.
     */
    public CloudDiagnosisNotReportFragment target;

    /**
     * Kept apart from the fragment's field so unbind can still remove the click listener after
     * that field has been nulled.
     */
    public View relationLineView;

    @UiThread

    public CloudDiagnosisNotReportFragment_ViewBinding(final CloudDiagnosisNotReportFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is not found under source, using the quoted
        // description in its message. castView then checks that the view has the given class.
        target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
        target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
        target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
        target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
        target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
        target.masculineFlagTv = Utils.castView(Utils.findRequiredView(source, R.id.masculine_flag_tv, "field 'masculineFlagTv'"), R.id.masculine_flag_tv, "field 'masculineFlagTv'", TextView.class);
        target.greenChannelImg = Utils.castView(Utils.findRequiredView(source, R.id.green_channel_img, "field 'greenChannelImg'"), R.id.green_channel_img, "field 'greenChannelImg'", ImageView.class);
        target.criticalTv = Utils.castView(Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv'"), R.id.critical_tv, "field 'criticalTv'", TextView.class);
        View view;
        // This view is fetched once and used for both the field and the click handler, so its
        // description names both.
        view = Utils.findRequiredView(source, R.id.relation_line_tv, "field 'relationLineTv' and method 'onClickHistoryExam'");
        target.relationLineTv = Utils.castView(view, R.id.relation_line_tv, "field 'relationLineTv'", TextView.class);
        relationLineView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not start
        // onClickHistoryExam twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHistoryExam();
            }

        });
        target.accessionNumberTv = Utils.castView(Utils.findRequiredView(source, R.id.accession_number_tv, "field 'accessionNumberTv'"), R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
        target.examTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_tv, "field 'examTypeTv'"), R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
        target.examItemTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_item_tv, "field 'examItemTv'"), R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
    }

    @Override

    @CallSuper
    public void unbind() {
        // Copied to a local first because this.target is cleared before the fields are nulled.
        CloudDiagnosisNotReportFragment target = this.target;
        // A second unbind finds target already null and fails here instead of touching the views
        // again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.patientPicImg = null;
        target.patientNameTv = null;
        target.patientSexTv = null;
        target.patientAgeTv = null;
        target.typeTv = null;
        target.masculineFlagTv = null;
        target.greenChannelImg = null;
        target.criticalTv = null;
        target.relationLineTv = null;
        target.accessionNumberTv = null;
        target.examTypeTv = null;
        target.examItemTv = null;
        // Uses relationLineView rather than target.relationLineTv, which was set to null a few
        // lines above.
        relationLineView.setOnClickListener(null);
        relationLineView = null;
    }
}
