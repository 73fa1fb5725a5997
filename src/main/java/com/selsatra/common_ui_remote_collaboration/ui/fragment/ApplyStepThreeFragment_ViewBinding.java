/*
 * Binds an ApplyStepThreeFragment to its layout. The constructor looks up each required view,
 * casts it to its widget type and stores it on the fragment. It attaches debounced click listeners
 * that forward to the institution, time, previous-step and submit handlers. The four clickable
 * views are kept in this object's fields, and the previous-step and submit views are held only
 * here, so unbind can remove their listeners. unbind may run once; it nulls the fragment's view
 * fields and then detaches the listeners.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ApplyStepThreeFragment_ViewBinding implements Unbinder {
  public ApplyStepThreeFragment target;

  public View viewChooseInstitution;

  public View viewApplyTime;

  public View viewUpStep;

  public View viewApplySubmit;

  @UiThread
  public ApplyStepThreeFragment_ViewBinding(ApplyStepThreeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if tv_chooseInstitution is missing, and one lookup serves
    // both the stored TextView and the listener.
    view = Utils.findRequiredView(source, R.id.tv_chooseInstitution, "field 'tv_chooseInstitution' and method 'onclick_chooseInstitution'");
    target.tv_chooseInstitution = Utils.castView(view, R.id.tv_chooseInstitution, "field 'tv_chooseInstitution'", TextView.class);
    viewChooseInstitution = view;
    // The listener closes over the target parameter, so the fragment stays reachable from this
    // view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_chooseInstitution(p0);
      }
    });
    target.et_consult_purpose = Utils.castView(Utils.findRequiredView(source, R.id.et_consult_purpose, "field 'et_consult_purpose'"), R.id.et_consult_purpose, "field 'et_consult_purpose'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_applyTime, "field 'tv_applyTime' and method 'onclick_applyTime'");
    target.tv_applyTime = Utils.castView(view, R.id.tv_applyTime, "field 'tv_applyTime'", TextView.class);
    viewApplyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_applyTime(p0);
      }
    });
    target.tv_applyDoctorName = Utils.castView(Utils.findRequiredView(source, R.id.tv_applyDoctorName, "field 'tv_applyDoctorName'"), R.id.tv_applyDoctorName, "field 'tv_applyDoctorName'", TextView.class);
    target.tv_applyDoctorDept = Utils.castView(Utils.findRequiredView(source, R.id.tv_applyDoctorDept, "field 'tv_applyDoctorDept'"), R.id.tv_applyDoctorDept, "field 'tv_applyDoctorDept'", TextView.class);
    target.tv_applyDoctorInstName = Utils.castView(Utils.findRequiredView(source, R.id.tv_applyDoctorInstName, "field 'tv_applyDoctorInstName'"), R.id.tv_applyDoctorInstName, "field 'tv_applyDoctorInstName'", TextView.class);
    target.et_applyDoctorPhone = Utils.castView(Utils.findRequiredView(source, R.id.et_applyDoctorPhone, "field 'et_applyDoctorPhone'"), R.id.et_applyDoctorPhone, "field 'et_applyDoctorPhone'", EditText.class);
    // The container and the time row are bound as FrameLayout and LinearLayout, so changing their
    // element types in the layout makes castView throw at bind time.
    target.fl_consultTypeContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_consultTypeContainer, "field 'fl_consultTypeContainer'"), R.id.fl_consultTypeContainer, "field 'fl_consultTypeContainer'", FrameLayout.class);
    target.ll_expectTime = Utils.castView(Utils.findRequiredView(source, R.id.ll_expectTime, "field 'll_expectTime'"), R.id.ll_expectTime, "field 'll_expectTime'", LinearLayout.class);
    // No fragment field receives the previous-step view, so viewUpStep is its only reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_upStep, "method 'onclick_upStep'");
    viewUpStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_upStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_applySubmit, "method 'onclick_submitApplyInfo'");
    viewApplySubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onclick_submitApplyInfo takes no argument, so the tapped view is not passed on, unlike
        // the other three handlers.
        target.onclick_submitApplyInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyStepThreeFragment target = this.target;
    // Unbinding twice throws here, because the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_chooseInstitution = null;
    target.et_consult_purpose = null;
    target.tv_applyTime = null;
    target.tv_applyDoctorName = null;
    target.tv_applyDoctorDept = null;
    target.tv_applyDoctorInstName = null;
    target.et_applyDoctorPhone = null;
    target.fl_consultTypeContainer = null;
    target.ll_expectTime = null;

    // Only these four views carry listeners; the other bound fields above need just the null
    // assignments.
    viewChooseInstitution.setOnClickListener(null);
    viewChooseInstitution = null;
    viewApplyTime.setOnClickListener(null);
    viewApplyTime = null;
    viewUpStep.setOnClickListener(null);
    viewUpStep = null;
    viewApplySubmit.setOnClickListener(null);
    viewApplySubmit = null;
  }
}
