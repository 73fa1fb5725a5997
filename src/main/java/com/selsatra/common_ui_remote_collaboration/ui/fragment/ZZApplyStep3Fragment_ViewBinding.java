/*
 * Binds the ZZApplyStep3Fragment layout to its fragment. Each required view is looked up under
 * source and cast into a target field. Selectable rows and the previous-step and apply buttons get
 * debounced click listeners that call the fragment's handlers. Compared with the ZYZZ variant this
 * layout adds an outpatient-type row and has no bingqu row or BTTag labels. The views that got
 * listeners stay in this object's fields, and unbind uses them to clear the target's fields and
 * detach every listener exactly once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Unbinder implementation that the owner calls when this fragment's view goes away.
 */
public class ZZApplyStep3Fragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. Unbind nulls it, and that null makes any repeat unbind throw.
   */
  public ZZApplyStep3Fragment target;

  /**
   * These fields are kept only for views that get a listener, so unbind can reach each of them
   * again to call setOnClickListener(null).
   */
  public View tvChooseInstitutionView;

  public View tvOutpatientTypeView;

  public View tvIllLevelView;

  public View tvRefferralDeptView;

  public View tvRefferralDocView;

  public View tvRefferralCuseView;

  public View tvExpectTimeView;

  public View tvDiagnCodeView;

  public View tvChooseServerCenterView;

  public View tvUpStepView;

  public View tvApplyView;

  /**
   * Each lookup throws as soon as an id is absent from source or a view is not of the expected
   * class, and the message includes the description string. Binding either completes for every
   * view or stops at the first bad one.
   */
  @UiThread
  public ZZApplyStep3Fragment_ViewBinding(final ZZApplyStep3Fragment target, View source) {
    this.target = target;

    int tv_chooseInstitution = com.selsatra.common_ui_remote_collaboration.R.id.tv_chooseInstitution;
    // The description lists both the field and the click method, because this one view fills
    // tv_chooseInstitution and also triggers onclick_Institution.
    View tvChooseInstitutionView = Utils.findRequiredView(source, tv_chooseInstitution, "field 'tv_chooseInstitution' and method 'onclick_Institution'");
    target.tv_chooseInstitution = Utils.castView(tvChooseInstitutionView, tv_chooseInstitution, "field 'tv_chooseInstitution'", TextView.class);
    this.tvChooseInstitutionView = tvChooseInstitutionView;
    // The debouncing listener ignores a click that lands before the previous debounced click has
    // been cleared in the same frame, so repeated taps on a chooser row call the handler once.
    tvChooseInstitutionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_Institution(v);
      }
    });
    // The outpatient-type container is taken from findRequiredView without castView, so it is kept
    // as a plain View with no type check.
    target.ll_outpatientType = Utils.findRequiredView(source, com.selsatra.common_ui_remote_collaboration.R.id.ll_outpatientType, "field 'll_outpatientType'");
    int tv_outpatientType = com.selsatra.common_ui_remote_collaboration.R.id.tv_outpatientType;
    View tvOutpatientTypeView = Utils.findRequiredView(source, tv_outpatientType, "field 'tv_outpatientType' and method 'onclick_outpatientType'");
    target.tv_outpatientType = Utils.castView(tvOutpatientTypeView, tv_outpatientType, "field 'tv_outpatientType'", TextView.class);
    this.tvOutpatientTypeView = tvOutpatientTypeView;
    tvOutpatientTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler captures the final constructor parameter, so it keeps pointing at the
        // fragment until unbind removes this listener.
        target.onclick_outpatientType(v);
      }
    });
    int tv_illLevel = com.selsatra.common_ui_remote_collaboration.R.id.tv_illLevel;
    View tvIllLevelView = Utils.findRequiredView(source, tv_illLevel, "field 'tv_illLevel' and method 'onclick_illLevel'");
    target.tv_illLevel = Utils.castView(tvIllLevelView, tv_illLevel, "field 'tv_illLevel'", TextView.class);
    this.tvIllLevelView = tvIllLevelView;
    tvIllLevelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_illLevel(v);
      }
    });
    int tv_refferralDept = com.selsatra.common_ui_remote_collaboration.R.id.tv_refferralDept;
    View tvRefferralDeptView = Utils.findRequiredView(source, tv_refferralDept, "field 'tv_refferralDept' and method 'onclick_refferralDept'");
    target.tv_refferralDept = Utils.castView(tvRefferralDeptView, tv_refferralDept, "field 'tv_refferralDept'", TextView.class);
    this.tvRefferralDeptView = tvRefferralDeptView;
    tvRefferralDeptView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The department and doctor handlers are called with no arguments, while the other click
        // handlers get the clicked view.
        target.onclick_refferralDept();
      }
    });
    target.ll_refferralDoc = Utils.findRequiredView(source, com.selsatra.common_ui_remote_collaboration.R.id.ll_refferralDoc, "field 'll_refferralDoc'");
    int tv_refferralDoc = com.selsatra.common_ui_remote_collaboration.R.id.tv_refferralDoc;
    View tvRefferralDocView = Utils.findRequiredView(source, tv_refferralDoc, "field 'tv_refferralDoc' and method 'onclick_refferralDoc'");
    target.tv_refferralDoc = Utils.castView(tvRefferralDocView, tv_refferralDoc, "field 'tv_refferralDoc'", TextView.class);
    this.tvRefferralDocView = tvRefferralDocView;
    tvRefferralDocView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_refferralDoc();
      }
    });
    int tv_refferralCuse = com.selsatra.common_ui_remote_collaboration.R.id.tv_refferralCuse;
    View tvRefferralCuseView = Utils.findRequiredView(source, tv_refferralCuse, "field 'tv_refferralCuse' and method 'onclick_cuse'");
    target.tv_refferralCuse = Utils.castView(tvRefferralCuseView, tv_refferralCuse, "field 'tv_refferralCuse'", TextView.class);
    this.tvRefferralCuseView = tvRefferralCuseView;
    tvRefferralCuseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_cuse(v);
      }
    });
    int tv_expectTime = com.selsatra.common_ui_remote_collaboration.R.id.tv_expectTime;
    View tvExpectTimeView = Utils.findRequiredView(source, tv_expectTime, "field 'tv_expectTime' and method 'onclick_expectTime'");
    target.tv_expectTime = Utils.castView(tvExpectTimeView, tv_expectTime, "field 'tv_expectTime'", TextView.class);
    this.tvExpectTimeView = tvExpectTimeView;
    tvExpectTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_expectTime(v);
      }
    });
    // The applicant institution, department, doctor and phone views are bound without listeners,
    // so the fragment fields are their only references here.
    int tv_applyInst = com.selsatra.common_ui_remote_collaboration.R.id.tv_applyInst;
    target.tv_applyInst = Utils.castView(Utils.findRequiredView(source, tv_applyInst, "field 'tv_applyInst'"), tv_applyInst, "field 'tv_applyInst'", TextView.class);
    int tv_applyDoctorDept = com.selsatra.common_ui_remote_collaboration.R.id.tv_applyDoctorDept;
    target.tv_applyDoctorDept = Utils.castView(Utils.findRequiredView(source, tv_applyDoctorDept, "field 'tv_applyDoctorDept'"), tv_applyDoctorDept, "field 'tv_applyDoctorDept'", TextView.class);
    int tv_applyDoctor = com.selsatra.common_ui_remote_collaboration.R.id.tv_applyDoctor;
    target.tv_applyDoctor = Utils.castView(Utils.findRequiredView(source, tv_applyDoctor, "field 'tv_applyDoctor'"), tv_applyDoctor, "field 'tv_applyDoctor'", TextView.class);
    int et_applyDoctorPhone = com.selsatra.common_ui_remote_collaboration.R.id.et_applyDoctorPhone;
    // The phone field is cast to EditText; a layout that changes its class breaks binding here.
    target.et_applyDoctorPhone = Utils.castView(Utils.findRequiredView(source, et_applyDoctorPhone, "field 'et_applyDoctorPhone'"), et_applyDoctorPhone, "field 'et_applyDoctorPhone'", EditText.class);
    int ll_diagnCode = com.selsatra.common_ui_remote_collaboration.R.id.ll_diagnCode;
    // Only the diagnosis-code row is cast to LinearLayout in this layout, so changing its
    // container type breaks the cast.
    target.ll_diagnCode = Utils.castView(Utils.findRequiredView(source, ll_diagnCode, "field 'll_diagnCode'"), ll_diagnCode, "field 'll_diagnCode'", LinearLayout.class);
    int tv_diagnCode = com.selsatra.common_ui_remote_collaboration.R.id.tv_diagnCode;
    View tvDiagnCodeView = Utils.findRequiredView(source, tv_diagnCode, "field 'tv_diagnCode' and method 'onclick_tv_diagnCode'");
    target.tv_diagnCode = Utils.castView(tvDiagnCodeView, tv_diagnCode, "field 'tv_diagnCode'", TextView.class);
    this.tvDiagnCodeView = tvDiagnCodeView;
    tvDiagnCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_tv_diagnCode(v);
      }
    });
    int tv_chooseServerCenter = com.selsatra.common_ui_remote_collaboration.R.id.tv_chooseServerCenter;
    View tvChooseServerCenterView = Utils.findRequiredView(source, tv_chooseServerCenter, "field 'tv_chooseServerCenter' and method 'onclick_chooseServerCenter'");
    target.tv_chooseServerCenter = Utils.castView(tvChooseServerCenterView, tv_chooseServerCenter, "field 'tv_chooseServerCenter'", TextView.class);
    this.tvChooseServerCenterView = tvChooseServerCenterView;
    tvChooseServerCenterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_chooseServerCenter(v);
      }
    });
    // Neither navigation button is stored on the fragment. Since no local variable shadows the
    // field, the view is written straight into this binding's field so unbind can detach it.
    tvUpStepView = Utils.findRequiredView(source, com.selsatra.common_ui_remote_collaboration.R.id.tv_upStep, "method 'onclick_upStep'");
    tvUpStepView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_upStep(v);
      }
    });
    tvApplyView = Utils.findRequiredView(source, com.selsatra.common_ui_remote_collaboration.R.id.tv_apply, "method 'onclick_apply'");
    tvApplyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_apply(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this method, or the fields and listeners below stay
   * set.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZZApplyStep3Fragment target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any fragment code that reads them must run only while a binding
    // is active.
    target.tv_chooseInstitution = null;
    target.ll_outpatientType = null;
    target.tv_outpatientType = null;
    target.tv_illLevel = null;
    target.tv_refferralDept = null;
    target.ll_refferralDoc = null;
    target.tv_refferralDoc = null;
    target.tv_refferralCuse = null;
    target.tv_expectTime = null;
    target.tv_applyInst = null;
    target.tv_applyDoctorDept = null;
    target.tv_applyDoctor = null;
    target.et_applyDoctorPhone = null;
    target.ll_diagnCode = null;
    target.tv_diagnCode = null;
    target.tv_chooseServerCenter = null;

    // Removing each listener ends the link from the view to the captured fragment, and a click
    // after unbind can no longer reach handlers whose fields are now null.
    tvChooseInstitutionView.setOnClickListener(null);
    tvChooseInstitutionView = null;
    tvOutpatientTypeView.setOnClickListener(null);
    tvOutpatientTypeView = null;
    tvIllLevelView.setOnClickListener(null);
    tvIllLevelView = null;
    tvRefferralDeptView.setOnClickListener(null);
    tvRefferralDeptView = null;
    tvRefferralDocView.setOnClickListener(null);
    tvRefferralDocView = null;
    tvRefferralCuseView.setOnClickListener(null);
    tvRefferralCuseView = null;
    tvExpectTimeView.setOnClickListener(null);
    tvExpectTimeView = null;
    tvDiagnCodeView.setOnClickListener(null);
    tvDiagnCodeView = null;
    tvChooseServerCenterView.setOnClickListener(null);
    tvChooseServerCenterView = null;
    tvUpStepView.setOnClickListener(null);
    tvUpStepView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
