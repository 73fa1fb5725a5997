/*
 * Connects BLApplyStepThreeFragment to its layout: the constructor looks up each view by id, casts
 * it into the fragment's matching field, and routes clicks on five views to the fragment's
 * handlers. Lookups use ButterKnife's required-view helpers, which throw when an id is absent or
 * the view has the wrong type, so a layout change surfaces when the binding is created. The five
 * clickable views are kept in fields so unbind can detach their listeners. unbind then clears
 * every field so the fragment no longer holds views after they are gone.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_switch_button.SwitchButton;

public class BLApplyStepThreeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks bindings that were already
   * cleared.
   */
  public BLApplyStepThreeFragment target;

  public View chooseInstitutionView;

  public View doctorInfoView;

  public View chooseConsultTypeView;

  public View upStepView;

  public View applyNextView;

  @UiThread
  public BLApplyStepThreeFragment_ViewBinding(final BLApplyStepThreeFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the handler so a lookup failure reports everything that
    // depends on this id.
    view = Utils.findRequiredView(source, R.id.tv_chooseInstitution, "field 'tv_chooseInstitution' and method 'onclick_chooseInstitution'");
    target.tv_chooseInstitution = Utils.castView(view, R.id.tv_chooseInstitution, "field 'tv_chooseInstitution'", TextView.class);
    chooseInstitutionView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick_chooseInstitution(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctorInfo, "field 'tv_doctorInfo' and method 'onclick_chooseDoctor'");
    target.tv_doctorInfo = Utils.castView(view, R.id.tv_doctorInfo, "field 'tv_doctorInfo'", TextView.class);
    doctorInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick_chooseDoctor(clicked);
      }
    });
    target.et_consult_purpose = Utils.castView(Utils.findRequiredView(source, R.id.et_consult_purpose, "field 'et_consult_purpose'"), R.id.et_consult_purpose, "field 'et_consult_purpose'", EditText.class);
    target.tv_applyDoctorName = Utils.castView(Utils.findRequiredView(source, R.id.tv_applyDoctorName, "field 'tv_applyDoctorName'"), R.id.tv_applyDoctorName, "field 'tv_applyDoctorName'", TextView.class);
    target.tv_applyDoctorDept = Utils.castView(Utils.findRequiredView(source, R.id.tv_applyDoctorDept, "field 'tv_applyDoctorDept'"), R.id.tv_applyDoctorDept, "field 'tv_applyDoctorDept'", TextView.class);
    target.tv_applyDoctorInstName = Utils.castView(Utils.findRequiredView(source, R.id.tv_applyDoctorInstName, "field 'tv_applyDoctorInstName'"), R.id.tv_applyDoctorInstName, "field 'tv_applyDoctorInstName'", TextView.class);
    target.et_applyDoctorPhone = Utils.castView(Utils.findRequiredView(source, R.id.et_applyDoctorPhone, "field 'et_applyDoctorPhone'"), R.id.et_applyDoctorPhone, "field 'et_applyDoctorPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chooseConsultType, "field 'tv_chooseConsultType' and method 'onclick_chooseConsultType'");
    target.tv_chooseConsultType = Utils.castView(view, R.id.tv_chooseConsultType, "field 'tv_chooseConsultType'", TextView.class);
    chooseConsultTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick_chooseConsultType(clicked);
      }
    });
    target.switch_btn = Utils.castView(Utils.findRequiredView(source, R.id.switch_btn, "field 'switch_btn'"), R.id.switch_btn, "field 'switch_btn'", SwitchButton.class);
    // The two step buttons have no field in the fragment; they are looked up only to attach click
    // handlers and are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_upStep, "method 'onclick_upStep'");
    upStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick_upStep(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_applyNext, "method 'onclick_submitApplyNext'");
    applyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick_submitApplyNext(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BLApplyStepThreeFragment target = this.target;
    // A second call throws instead of silently doing nothing, because the target reference is
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.tv_chooseInstitution = null;
    target.tv_doctorInfo = null;
    target.et_consult_purpose = null;
    target.tv_applyDoctorName = null;
    target.tv_applyDoctorDept = null;
    target.tv_applyDoctorInstName = null;
    target.et_applyDoctorPhone = null;
    target.tv_chooseConsultType = null;
    target.switch_btn = null;

    // Listeners are removed before the stored views are dropped so no click can reach the fragment
    // after unbinding.
    chooseInstitutionView.setOnClickListener(null);
    chooseInstitutionView = null;
    doctorInfoView.setOnClickListener(null);
    doctorInfoView = null;
    chooseConsultTypeView.setOnClickListener(null);
    chooseConsultTypeView = null;
    upStepView.setOnClickListener(null);
    upStepView = null;
    applyNextView.setOnClickListener(null);
    applyNextView = null;
  }
}
