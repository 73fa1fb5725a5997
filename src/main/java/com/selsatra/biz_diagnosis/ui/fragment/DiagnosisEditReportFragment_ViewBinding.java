/*
 * Binds the edit-report fragment's view fields to views found by id under a given root, and wires
 * seven clickable views to the fragment's click handlers; unbind reverses both steps. The
 * constructor must run with the inflated root before the fragment touches any of these fields.
 * Lookups and click wiring happen in one pass, so a missing or wrongly typed view stops the
 * binding partway. The seven View fields here are kept only so that unbind can detach the
 * listeners it installed. After unbind, target and those fields are null, and a second unbind
 * throws.
 */
package com.selsatra.biz_diagnosis.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class DiagnosisEditReportFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value is how unbind detects that it has
     * already run.
     */
    public DiagnosisEditReportFragment target;
    /**
     * This field and the six below hold the views that got a click listener. They let unbind
     * remove those listeners without needing the fragment's fields.
     */
    public View criticalView;
    public View relationLineView;
    public View writeDoctorView;
    public View auditDoctorView;
    public View negativeView;
    public View positiveView;
    public View templateImgView;

    /**
     * Each ButterKnife findRequiredView/castView call throws if the id is absent from the root or
     * the view has another type. The description string names the field or method in that error,
     * so the layout must contain every id used here.
     */
    @UiThread
    public DiagnosisEditReportFragment_ViewBinding(final DiagnosisEditReportFragment diagnosisEditReportFragment, View view) {
        this.target = diagnosisEditReportFragment;
        diagnosisEditReportFragment.patientPicImg = Utils.castView(Utils.findRequiredView(view, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
        diagnosisEditReportFragment.patientNameTv = Utils.castView(Utils.findRequiredView(view, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
        diagnosisEditReportFragment.patientSexTv = Utils.castView(Utils.findRequiredView(view, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
        diagnosisEditReportFragment.patientAgeTv = Utils.castView(Utils.findRequiredView(view, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
        diagnosisEditReportFragment.typeTv = Utils.castView(Utils.findRequiredView(view, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
        diagnosisEditReportFragment.masculineFlagTv = Utils.castView(Utils.findRequiredView(view, R.id.masculine_flag_tv, "field 'masculineFlagTv'"), R.id.masculine_flag_tv, "field 'masculineFlagTv'", TextView.class);
        diagnosisEditReportFragment.greenChannelImg = Utils.castView(Utils.findRequiredView(view, R.id.green_channel_img, "field 'greenChannelImg'"), R.id.green_channel_img, "field 'greenChannelImg'", ImageView.class);
        // One lookup serves both the criticalTv field and the onClickCritical handler, which is
        // why the description names both.
        View critical = Utils.findRequiredView(view, R.id.critical_tv, "field 'criticalTv' and method 'onClickCritical'");
        diagnosisEditReportFragment.criticalTv = Utils.castView(critical, R.id.critical_tv, "field 'criticalTv'", TextView.class);
        this.criticalView = critical;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
        // double tap reaches onClickCritical only once.
        critical.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                diagnosisEditReportFragment.onClickCritical(v);
            }
        });
        // This view is both the relationLineTv field and the trigger for onClickHistoryExam.
        View relationLine = Utils.findRequiredView(view, R.id.relation_line_tv, "field 'relationLineTv' and method 'onClickHistoryExam'");
        diagnosisEditReportFragment.relationLineTv = Utils.castView(relationLine, R.id.relation_line_tv, "field 'relationLineTv'", TextView.class);
        this.relationLineView = relationLine;
        relationLine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClickHistoryExam takes no argument, so the clicked view is not passed on.
                diagnosisEditReportFragment.onClickHistoryExam();
            }
        });
        diagnosisEditReportFragment.accessionNumberTv = Utils.castView(Utils.findRequiredView(view, R.id.accession_number_tv, "field 'accessionNumberTv'"), R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
        diagnosisEditReportFragment.examTypeTv = Utils.castView(Utils.findRequiredView(view, R.id.exam_type_tv, "field 'examTypeTv'"), R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
        diagnosisEditReportFragment.examItemTv = Utils.castView(Utils.findRequiredView(view, R.id.exam_item_tv, "field 'examItemTv'"), R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
        diagnosisEditReportFragment.urgentImg = Utils.castView(Utils.findRequiredView(view, R.id.urgent_img, "field 'urgentImg'"), R.id.urgent_img, "field 'urgentImg'", ImageView.class);
        diagnosisEditReportFragment.title1Tv = Utils.castView(Utils.findRequiredView(view, R.id.title1_tv, "field 'title1Tv'"), R.id.title1_tv, "field 'title1Tv'", TextView.class);
        diagnosisEditReportFragment.sightEdt = Utils.castView(Utils.findRequiredView(view, R.id.sight_edt, "field 'sightEdt'"), R.id.sight_edt, "field 'sightEdt'", EditText.class);
        diagnosisEditReportFragment.title2Tv = Utils.castView(Utils.findRequiredView(view, R.id.title2_tv, "field 'title2Tv'"), R.id.title2_tv, "field 'title2Tv'", TextView.class);
        diagnosisEditReportFragment.diagnosisEdt = Utils.castView(Utils.findRequiredView(view, R.id.diagnosis_edt, "field 'diagnosisEdt'"), R.id.diagnosis_edt, "field 'diagnosisEdt'", EditText.class);
        diagnosisEditReportFragment.title3Tv = Utils.castView(Utils.findRequiredView(view, R.id.title3_tv, "field 'title3Tv'"), R.id.title3_tv, "field 'title3Tv'", TextView.class);
        diagnosisEditReportFragment.suggestionEdt = Utils.castView(Utils.findRequiredView(view, R.id.suggestion_edt, "field 'suggestionEdt'"), R.id.suggestion_edt, "field 'suggestionEdt'", EditText.class);
        // Same pattern for the writing doctor: the view is cast into writeDoctorNameTv and its
        // clicks go to onClickWriteDoctor with the view.
        View writeDoctor = Utils.findRequiredView(view, R.id.write_doctor_name_tv, "field 'writeDoctorNameTv' and method 'onClickWriteDoctor'");
        diagnosisEditReportFragment.writeDoctorNameTv = Utils.castView(writeDoctor, R.id.write_doctor_name_tv, "field 'writeDoctorNameTv'", TextView.class);
        this.writeDoctorView = writeDoctor;
        writeDoctor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                diagnosisEditReportFragment.onClickWriteDoctor(v);
            }
        });
        // Same pattern for the auditing doctor, routed to onClickAuditDoctor.
        View auditDoctor = Utils.findRequiredView(view, R.id.audit_doctor_name_tv, "field 'auditDoctorNameTv' and method 'onClickAuditDoctor'");
        diagnosisEditReportFragment.auditDoctorNameTv = Utils.castView(auditDoctor, R.id.audit_doctor_name_tv, "field 'auditDoctorNameTv'", TextView.class);
        this.auditDoctorView = auditDoctor;
        auditDoctor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                diagnosisEditReportFragment.onClickAuditDoctor(v);
            }
        });
        // The negative and positive views below both call no-argument handlers, so neither handler
        // can tell which view was tapped.
        View negative = Utils.findRequiredView(view, R.id.negative_tv, "field 'negativeTv' and method 'onClickNegative'");
        diagnosisEditReportFragment.negativeTv = Utils.castView(negative, R.id.negative_tv, "field 'negativeTv'", TextView.class);
        this.negativeView = negative;
        negative.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                diagnosisEditReportFragment.onClickNegative();
            }
        });
        View positive = Utils.findRequiredView(view, R.id.positive_tv, "field 'positiveTv' and method 'onClickPositive'");
        diagnosisEditReportFragment.positiveTv = Utils.castView(positive, R.id.positive_tv, "field 'positiveTv'", TextView.class);
        this.positiveView = positive;
        positive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                diagnosisEditReportFragment.onClickPositive();
            }
        });
        // These three lookups bind fields only and install no listener, so nothing about them is
        // kept for unbind.
        diagnosisEditReportFragment.reportRollbackLL = Utils.castView(Utils.findRequiredView(view, R.id.report_rollback_ll, "field 'reportRollbackLL'"), R.id.report_rollback_ll, "field 'reportRollbackLL'", LinearLayout.class);
        diagnosisEditReportFragment.dealNameTv = Utils.castView(Utils.findRequiredView(view, R.id.deal_doctor_name_tv, "field 'dealNameTv'"), R.id.deal_doctor_name_tv, "field 'dealNameTv'", TextView.class);
        diagnosisEditReportFragment.dealReasonTv = Utils.castView(Utils.findRequiredView(view, R.id.deal_reason_tv, "field 'dealReasonTv'"), R.id.deal_reason_tv, "field 'dealReasonTv'", TextView.class);
        // The template image has no field on the fragment; it is looked up only to receive clicks.
        // That is why it appears in unbind only as a listener to remove.
        View templateImg = Utils.findRequiredView(view, R.id.report_template_img, "method 'onClickTemplateImg'");
        this.templateImgView = templateImg;
        templateImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                diagnosisEditReportFragment.onClickTemplateImg(v);
            }
        });
    }

    /**
     * Throws IllegalStateException when called a second time. Otherwise it nulls every fragment
     * field set by the constructor, then detaches and drops each kept view.
     */
    @Override
    @CallSuper
    public void unbind() {
        DiagnosisEditReportFragment diagnosisEditReportFragment = this.target;
        if (diagnosisEditReportFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before anything else, so any later call fails the null check above,
        // even though the field clearing follows.
        this.target = null;
        diagnosisEditReportFragment.patientPicImg = null;
        diagnosisEditReportFragment.patientNameTv = null;
        diagnosisEditReportFragment.patientSexTv = null;
        diagnosisEditReportFragment.patientAgeTv = null;
        diagnosisEditReportFragment.typeTv = null;
        diagnosisEditReportFragment.masculineFlagTv = null;
        diagnosisEditReportFragment.greenChannelImg = null;
        diagnosisEditReportFragment.criticalTv = null;
        diagnosisEditReportFragment.relationLineTv = null;
        diagnosisEditReportFragment.accessionNumberTv = null;
        diagnosisEditReportFragment.examTypeTv = null;
        diagnosisEditReportFragment.examItemTv = null;
        diagnosisEditReportFragment.urgentImg = null;
        diagnosisEditReportFragment.title1Tv = null;
        diagnosisEditReportFragment.sightEdt = null;
        diagnosisEditReportFragment.title2Tv = null;
        diagnosisEditReportFragment.diagnosisEdt = null;
        diagnosisEditReportFragment.title3Tv = null;
        diagnosisEditReportFragment.suggestionEdt = null;
        diagnosisEditReportFragment.writeDoctorNameTv = null;
        diagnosisEditReportFragment.auditDoctorNameTv = null;
        diagnosisEditReportFragment.negativeTv = null;
        diagnosisEditReportFragment.positiveTv = null;
        diagnosisEditReportFragment.reportRollbackLL = null;
        diagnosisEditReportFragment.dealNameTv = null;
        diagnosisEditReportFragment.dealReasonTv = null;
        // Setting the listener to null removes the anonymous listener, and with it the view's
        // reference to the fragment it captured.
        this.criticalView.setOnClickListener(null);
        this.criticalView = null;
        this.relationLineView.setOnClickListener(null);
        this.relationLineView = null;
        this.writeDoctorView.setOnClickListener(null);
        this.writeDoctorView = null;
        this.auditDoctorView.setOnClickListener(null);
        this.auditDoctorView = null;
        this.negativeView.setOnClickListener(null);
        this.negativeView = null;
        this.positiveView.setOnClickListener(null);
        this.positiveView = null;
        this.templateImgView.setOnClickListener(null);
        this.templateImgView = null;
    }
}
