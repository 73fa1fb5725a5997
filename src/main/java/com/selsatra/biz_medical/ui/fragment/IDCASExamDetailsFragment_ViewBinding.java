/*
 * Binds the views of an exam-details layout to the fields of an IDCASExamDetailsFragment and wires
 * two of them to its click handlers. The constructor looks up each view by id under the given root
 * and casts it to the field's type. unbind later drops those references and both listeners. The
 * two clickable views are also kept in this object's own fields, because unbind still needs them
 * after it has cleared the fragment's fields. The constructor runs first, and unbind may run only
 * once.
 */
package com.selsatra.biz_medical.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASExamDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
   * bindings were already released.
   */
  public IDCASExamDetailsFragment target;

  /**
   * Hold the two views that received click listeners, so unbind can detach those listeners without
   * going through the fragment.
   */
  public View relatedExamNumberClView, writeDoctorNameView;

  @UiThread
  public IDCASExamDetailsFragment_ViewBinding(final IDCASExamDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted description when the id
    // is absent under source, and castView throws when the view is not of the requested class, so
    // a changed id or widget type in the layout fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.checked_status_tv, "field 'checkedStatusTv'");
    target.checkedStatusTv = Utils.castView(view, R.id.checked_status_tv, "field 'checkedStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'");
    target.patientPicImg = Utils.castView(view, R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'");
    target.patientNameTv = Utils.castView(view, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'");
    target.patientSexTv = Utils.castView(view, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'");
    target.patientAgeTv = Utils.castView(view, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stay_insu_tv, "field 'stayInsuTv'");
    target.stayInsuTv = Utils.castView(view, R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.written_status_tv, "field 'writtenStatusTv'");
    target.writtenStatusTv = Utils.castView(view, R.id.written_status_tv, "field 'writtenStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv'");
    target.checkInfoTv = Utils.castView(view, R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_id_tv, "field 'patientIdTv'");
    target.patientIdTv = Utils.castView(view, R.id.patient_id_tv, "field 'patientIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accession_number_tv, "field 'accessionNumberTv'");
    target.accessionNumberTv = Utils.castView(view, R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = Utils.castView(view, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_hospital_tv, "field 'checkHospitalTv'");
    target.checkHospitalTv = Utils.castView(view, R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_grid_layout, "field 'itemGridLayout'");
    target.itemGridLayout = Utils.castView(view, R.id.item_grid_layout, "field 'itemGridLayout'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.related_exam_number_tv, "field 'relatedExamNumberTv'");
    target.relatedExamNumberTv = Utils.castView(view, R.id.related_exam_number_tv, "field 'relatedExamNumberTv'", TextView.class);
    // The description names both the field and the handler because this one lookup serves both.
    view = Utils.findRequiredView(source, R.id.related_exam_number_cl, "field 'relatedExamNumberCl' and method 'onClickRelatedExam'");
    target.relatedExamNumberCl = Utils.castView(view, R.id.related_exam_number_cl, "field 'relatedExamNumberCl'", ConstraintLayout.class);
    relatedExamNumberClView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a fast
    // double tap reaches onClickRelatedExam once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRelatedExam();
      }
    });
    view = Utils.findRequiredView(source, R.id.relate_exam_rv, "field 'relateExamRv'");
    target.relateExamRv = Utils.castView(view, R.id.relate_exam_rv, "field 'relateExamRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.write_doctor_name_tv, "field 'writeDoctorNameTv' and method 'onClickWriteDoctor'");
    target.writeDoctorNameTv = Utils.castView(view, R.id.write_doctor_name_tv, "field 'writeDoctorNameTv'", TextView.class);
    writeDoctorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the related-exam handler, this one receives the clicked view as its argument.
        target.onClickWriteDoctor(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_time_tv, "field 'writeTimeTv'");
    target.writeTimeTv = Utils.castView(view, R.id.write_time_tv, "field 'writeTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCASExamDetailsFragment target = this.target;
    // A second call finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so any later call hits the check above.
    this.target = null;

    target.checkedStatusTv = null;
    target.patientPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.stayInsuTv = null;
    target.writtenStatusTv = null;
    target.checkInfoTv = null;
    target.patientIdTv = null;
    target.accessionNumberTv = null;
    target.timeTv = null;
    target.checkHospitalTv = null;
    target.itemGridLayout = null;
    target.relatedExamNumberTv = null;
    target.relatedExamNumberCl = null;
    target.relateExamRv = null;
    target.writeDoctorNameTv = null;
    target.writeTimeTv = null;

    // Listeners are removed through the saved views because the fragment's field for the
    // related-exam layout was set to null just above.
    relatedExamNumberClView.setOnClickListener(null);
    relatedExamNumberClView = null;
    writeDoctorNameView.setOnClickListener(null);
    writeDoctorNameView = null;
  }
}
