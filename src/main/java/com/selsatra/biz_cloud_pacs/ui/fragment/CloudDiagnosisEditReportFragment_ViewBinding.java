/*
 * Connects one report-editing fragment to its already-inflated layout by finding each required
 * view by id, casting it to the expected widget type and storing it in the fragment's fields.
 * Seven of the views also get click listeners that forward to the fragment's handler methods, and
 * the binding keeps its own reference to each of those views. The constructor must run first, on
 * the UI thread, once the layout exists. unbind reverses the work: it clears the fragment's
 * fields, detaches the listeners and makes any later unbind throw.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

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

/**
 * Handed back as an Unbinder so the fragment can release every binding with one unbind call when
 * its view is torn down.
 */
public class CloudDiagnosisEditReportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind treats null as the sign that bindings were
   * already cleared.
   */
  public CloudDiagnosisEditReportFragment target;

  /**
   * The click-bound views are kept here because seven of them get listeners, and unbind needs
   * these references to remove those listeners later.
   */
  public View criticalView;

  public View relationLineView;

  public View writeDoctorView;

  public View auditDoctorView;

  public View negativeView;

  public View positiveView;

  public View templateImgView;

  /**
   * Each lookup fails at once if the id is absent from source or the view has the wrong widget
   * class. The quoted descriptions only feed those error messages. So a layout change that drops
   * or retypes one of these ids makes fragment creation fail rather than leaving a null field.
   */
  @UiThread
  public CloudDiagnosisEditReportFragment_ViewBinding(
      final CloudDiagnosisEditReportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'");
    target.patientPicImg = Utils.castView(view, R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'");
    target.patientNameTv = Utils.castView(view, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'");
    target.patientSexTv = Utils.castView(view, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'");
    target.patientAgeTv = Utils.castView(view, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.masculine_flag_tv, "field 'masculineFlagTv'");
    target.masculineFlagTv = Utils.castView(view, R.id.masculine_flag_tv, "field 'masculineFlagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.green_channel_img, "field 'greenChannelImg'");
    target.greenChannelImg = Utils.castView(view, R.id.green_channel_img, "field 'greenChannelImg'", ImageView.class);
    // This id backs both a field and a click handler, so the description names both and the same
    // view object is stored in criticalTv and in criticalView.
    view = Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv' and method 'onClickCritical'");
    target.criticalTv = Utils.castView(view, R.id.critical_tv, "field 'criticalTv'", TextView.class);
    criticalView = view;
    // The debouncing listener ignores a tap that arrives while an earlier click is still being
    // handled, so a quick double tap does not run onClickCritical twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCritical(p0);
      }
    });
    // onClickHistoryExam takes no arguments, so the clicked view p0 is dropped here, unlike the
    // critical, write-doctor and audit-doctor handlers.
    view = Utils.findRequiredView(source, R.id.relation_line_tv, "field 'relationLineTv' and method 'onClickHistoryExam'");
    target.relationLineTv = Utils.castView(view, R.id.relation_line_tv, "field 'relationLineTv'", TextView.class);
    relationLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistoryExam();
      }
    });
    view = Utils.findRequiredView(source, R.id.accession_number_tv, "field 'accessionNumberTv'");
    target.accessionNumberTv = Utils.castView(view, R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_type_tv, "field 'examTypeTv'");
    target.examTypeTv = Utils.castView(view, R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_item_tv, "field 'examItemTv'");
    target.examItemTv = Utils.castView(view, R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.urgent_img, "field 'urgentImg'");
    target.urgentImg = Utils.castView(view, R.id.urgent_img, "field 'urgentImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title1_tv, "field 'title1Tv'");
    target.title1Tv = Utils.castView(view, R.id.title1_tv, "field 'title1Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sight_edt, "field 'sightEdt'");
    target.sightEdt = Utils.castView(view, R.id.sight_edt, "field 'sightEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title2_tv, "field 'title2Tv'");
    target.title2Tv = Utils.castView(view, R.id.title2_tv, "field 'title2Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.diagnosis_edt, "field 'diagnosisEdt'");
    target.diagnosisEdt = Utils.castView(view, R.id.diagnosis_edt, "field 'diagnosisEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title3_tv, "field 'title3Tv'");
    target.title3Tv = Utils.castView(view, R.id.title3_tv, "field 'title3Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.suggestion_edt, "field 'suggestionEdt'");
    target.suggestionEdt = Utils.castView(view, R.id.suggestion_edt, "field 'suggestionEdt'", EditText.class);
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
    // The negative and positive handlers also take no view argument. Each of the two ids gets its
    // own listener and its own stored view, so unbind clears them separately.
    view = Utils.findRequiredView(source, R.id.negative_tv, "field 'negativeTv' and method 'onClickNegative'");
    target.negativeTv = Utils.castView(view, R.id.negative_tv, "field 'negativeTv'", TextView.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNegative();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_tv, "field 'positiveTv' and method 'onClickPositive'");
    target.positiveTv = Utils.castView(view, R.id.positive_tv, "field 'positiveTv'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPositive();
      }
    });
    // The rollback row and its doctor-name and reason texts are bound as fields only. None of
    // these three gets a listener, so unbind only nulls them.
    view = Utils.findRequiredView(source, R.id.report_rollback_ll, "field 'reportRollbackLL'");
    target.reportRollbackLL = Utils.castView(view, R.id.report_rollback_ll, "field 'reportRollbackLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.deal_doctor_name_tv, "field 'dealNameTv'");
    target.dealNameTv = Utils.castView(view, R.id.deal_doctor_name_tv, "field 'dealNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deal_reason_tv, "field 'dealReasonTv'");
    target.dealReasonTv = Utils.castView(view, R.id.deal_reason_tv, "field 'dealReasonTv'", TextView.class);
    // This id is bound only for its click handler and has no fragment field, so templateImgView is
    // the only reference kept. unbind clears its listener but has no field on target to null.
    view = Utils.findRequiredView(source, R.id.report_template_img, "method 'onClickTemplateImg'");
    templateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTemplateImg(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the fragment keeps its view
   * references and the listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before any other cleanup. A second
    // unbind therefore throws IllegalStateException instead of running the null-outs again on
    // views that are already cleared.
    CloudDiagnosisEditReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that reads these fields, for example a late callback after the
    // view is destroyed, sees null. Such code needs its own null check.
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
    target.urgentImg = null;
    target.title1Tv = null;
    target.sightEdt = null;
    target.title2Tv = null;
    target.diagnosisEdt = null;
    target.title3Tv = null;
    target.suggestionEdt = null;
    target.writeDoctorNameTv = null;
    target.auditDoctorNameTv = null;
    target.negativeTv = null;
    target.positiveTv = null;
    target.reportRollbackLL = null;
    target.dealNameTv = null;
    target.dealReasonTv = null;

    // Each anonymous listener holds the fragment through the captured target, so a view that
    // outlived its hierarchy would keep the fragment reachable. Removing the listener before
    // nulling the reference breaks that link. The order within each pair matters, because nulling
    // first would make the setOnClickListener call throw NullPointerException.
    criticalView.setOnClickListener(null);
    criticalView = null;
    relationLineView.setOnClickListener(null);
    relationLineView = null;
    writeDoctorView.setOnClickListener(null);
    writeDoctorView = null;
    auditDoctorView.setOnClickListener(null);
    auditDoctorView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
    // The template view is cleared last, in the same way as the others, even though it has no
    // matching field on the fragment.
    templateImgView.setOnClickListener(null);
    templateImgView = null;
  }
}
