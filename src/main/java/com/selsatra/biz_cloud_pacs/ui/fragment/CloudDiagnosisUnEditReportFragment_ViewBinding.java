/*
 * Binds the report fragment's views when it is constructed and releases them in unbind. The
 * constructor looks up each id in source, casts the view and stores it on target; ButterKnife's
 * Utils throws if a view is missing or has the wrong type. Four of those views also get debounced
 * click listeners that forward to target's handlers. They are kept in fields so unbind can take
 * the listeners off again. unbind may run only once: it clears target first, then nulls every
 * bound field and listener.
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

/**
 * ButterKnife's binding of {@link CloudDiagnosisUnEditReportFragment}: its fields from
 * fragment_cp_report_not_editable and its click handlers. unbind() undoes it.
 */
public class CloudDiagnosisUnEditReportFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  public CloudDiagnosisUnEditReportFragment target;

  /**
   * Like the three view fields below it, kept only so unbind can remove the click listener.
   */
  public View criticalView;

  public View relationLineView;

  public View writeDoctorView;

  public View auditDoctorView;


  /**
   * Must run on the main thread, because it touches views and sets listeners on them.
   */
  @UiThread
  public CloudDiagnosisUnEditReportFragment_ViewBinding(final CloudDiagnosisUnEditReportFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once and then both cast and given a
    // listener.
    View view;
    target.patientPicImg = Utils.findRequiredViewAsType(source, R.id.patient_pic_img, "field 'patientPicImg'", ImageView.class);
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.greenChannelImg = Utils.findRequiredViewAsType(source, R.id.green_channel_img, "field 'greenChannelImg'", ImageView.class);
    target.masculineFlagTv = Utils.findRequiredViewAsType(source, R.id.masculine_flag_tv, "field 'masculineFlagTv'", TextView.class);
    // The field flagTv is filled from the id greyed_out_flag_tv, so the field and id names do not
    // match.
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.greyed_out_flag_tv, "field 'flagTv'", TextView.class);
    target.caImg = Utils.findRequiredViewAsType(source, R.id.ca_img, "field 'caImg'", ImageView.class);
    target.examTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
    target.examItemTv = Utils.findRequiredViewAsType(source, R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
    target.accessionNumberTv = Utils.findRequiredViewAsType(source, R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
    target.title1Tv = Utils.findRequiredViewAsType(source, R.id.title1_tv, "field 'title1Tv'", TextView.class);
    target.sightTv = Utils.findRequiredViewAsType(source, R.id.sight_tv, "field 'sightTv'", TextView.class);
    target.title2Tv = Utils.findRequiredViewAsType(source, R.id.title2_tv, "field 'title2Tv'", TextView.class);
    target.diagnosisTv = Utils.findRequiredViewAsType(source, R.id.diagnosis_tv, "field 'diagnosisTv'", TextView.class);
    target.title3Tv = Utils.findRequiredViewAsType(source, R.id.title3_tv, "field 'title3Tv'", TextView.class);
    target.suggestionTv = Utils.findRequiredViewAsType(source, R.id.suggestion_tv, "field 'suggestionTv'", TextView.class);
    // The description string names both the field and the handler, so a failed lookup reports what
    // needed this view.
    view = Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv' and method 'onClickCritical'");
    target.criticalTv = Utils.castView(view, R.id.critical_tv, "field 'criticalTv'", TextView.class);
    criticalView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
    // re-enables it, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCritical(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_line_tv, "field 'relationLineTv' and method 'onClickHistoryExam'");
    target.relationLineTv = Utils.castView(view, R.id.relation_line_tv, "field 'relationLineTv'", TextView.class);
    relationLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three handlers, this one is called without the clicked view.
        target.onClickHistoryExam();
      }
    });
    view = Utils.findRequiredView(source, R.id.write_doctor_name_tv, "field 'writeDoctorNameTv' and method 'onClickWriteDoctor'");
    target.writeDoctorNameTv = Utils.castView(view, R.id.write_doctor_name_tv, "field 'writeDoctorNameTv'", TextView.class);
    writeDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWriteDoctor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audit_doctor_name_tv, "field 'auditDoctorNameTv' and method 'onClickAuditDoctor'");
    target.auditDoctorNameTv = Utils.castView(view, R.id.audit_doctor_name_tv, "field 'auditDoctorNameTv'", TextView.class);
    auditDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuditDoctor(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDiagnosisUnEditReportFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so bindings are marked as gone before the fields are nulled.
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after unbind.
    target.patientPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.typeTv = null;
    target.greenChannelImg = null;
    target.masculineFlagTv = null;
    target.flagTv = null;
    target.caImg = null;
    target.examTypeTv = null;
    target.examItemTv = null;
    target.accessionNumberTv = null;
    target.title1Tv = null;
    target.sightTv = null;
    target.title2Tv = null;
    target.diagnosisTv = null;
    target.title3Tv = null;
    target.suggestionTv = null;
    target.criticalTv = null;
    target.relationLineTv = null;
    target.writeDoctorNameTv = null;
    target.auditDoctorNameTv = null;

    // Taking off the listener drops the view's hold on the anonymous listener, which refers to
    // target.
    criticalView.setOnClickListener(null);
    criticalView = null;
    relationLineView.setOnClickListener(null);
    relationLineView = null;
    writeDoctorView.setOnClickListener(null);
    writeDoctorView = null;
    auditDoctorView.setOnClickListener(null);
    auditDoctorView = null;
  }
}
