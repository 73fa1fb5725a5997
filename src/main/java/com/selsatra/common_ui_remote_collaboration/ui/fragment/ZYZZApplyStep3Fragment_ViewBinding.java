/*
 * Wires the views of the ZYZZApplyStep3Fragment layout to that fragment with ButterKnife. The
 * constructor finds each required view under source and type-checks it into a field of the target.
 * It also hooks clicks on the selectable rows and on the two bottom buttons to the fragment's
 * handler methods. Views that carry a click listener are also kept in this object's own fields,
 * and unbind needs those fields to detach the listeners. The constructor runs once on the UI
 * thread, and unbind may be called at most once after it.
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
 * Implements Unbinder so the owner can keep this object and call unbind when the fragment's view
 * is torn down; until then the fragment's view fields point into the bound hierarchy.
 */
public class ZYZZApplyStep3Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this object fills. Unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  public ZYZZApplyStep3Fragment target;

  /**
   * Each of these fields holds one clickable view so that unbind can clear its listener. Views the
   * fragment only reads or writes get no field here, because nothing has to be detached from them.
   */
  public View tvChooseInstitutionView;

  public View tvIllLevelView;

  public View tvRefferralDeptView;

  public View tvRefferralDocView;

  public View tvRefferralCuseView;

  public View tvExpectTimeView;

  public View tvDiagnCodeView;

  public View tvBingquView;

  public View tvChooseServerCenterView;

  public View tvUpStepView;

  public View tvApplyView;

  /**
   * If a required id is missing from source, findRequiredView throws, and a view of the wrong
   * class makes castView throw. The quoted description names the field and method in that error
   * message, so a layout change fails here at bind time instead of as a null later.
   */
  @UiThread
  public ZYZZApplyStep3Fragment_ViewBinding(final ZYZZApplyStep3Fragment target, View source) {
    this.target = target;

    int tv_chooseInstitution = com.selsatra.common_ui_remote_collaboration.R.id.tv_chooseInstitution;
    // This local variable shadows the field of the same name, which is why the line after the cast
    // assigns it through this.
    View tvChooseInstitutionView = Utils.findRequiredView(source, tv_chooseInstitution, "field 'tv_chooseInstitution' and method 'onclick_Institution'");
    target.tv_chooseInstitution = Utils.castView(tvChooseInstitutionView, tv_chooseInstitution, "field 'tv_chooseInstitution'", TextView.class);
    this.tvChooseInstitutionView = tvChooseInstitutionView;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending in the same frame, so a fast double tap reaches the handler only once.
    tvChooseInstitutionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's final target parameter, not this.target, so
        // nulling the field in unbind does not stop it; only removing the listener does.
        target.onclick_Institution(v);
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
        // Unlike most handlers here, onclick_refferralDept takes no argument, so the clicked view
        // is not passed on; onclick_refferralDoc below works the same way.
        target.onclick_refferralDept();
      }
    });
    // The container row is assigned straight from findRequiredView with no castView, so it is
    // bound as a plain View with no class check and no click handling.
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
    // The applicant details are only looked up and cast. They have no listener, so this binding
    // keeps no field for them and unbind only clears the fragment's reference.
    int tv_applyInst = com.selsatra.common_ui_remote_collaboration.R.id.tv_applyInst;
    target.tv_applyInst = Utils.castView(Utils.findRequiredView(source, tv_applyInst, "field 'tv_applyInst'"), tv_applyInst, "field 'tv_applyInst'", TextView.class);
    int tv_applyDoctorDept = com.selsatra.common_ui_remote_collaboration.R.id.tv_applyDoctorDept;
    target.tv_applyDoctorDept = Utils.castView(Utils.findRequiredView(source, tv_applyDoctorDept, "field 'tv_applyDoctorDept'"), tv_applyDoctorDept, "field 'tv_applyDoctorDept'", TextView.class);
    int tv_applyDoctor = com.selsatra.common_ui_remote_collaboration.R.id.tv_applyDoctor;
    target.tv_applyDoctor = Utils.castView(Utils.findRequiredView(source, tv_applyDoctor, "field 'tv_applyDoctor'"), tv_applyDoctor, "field 'tv_applyDoctor'", TextView.class);
    int et_applyDoctorPhone = com.selsatra.common_ui_remote_collaboration.R.id.et_applyDoctorPhone;
    // castView checks this view against EditText, so replacing it in the layout with a plain
    // TextView fails at bind time.
    target.et_applyDoctorPhone = Utils.castView(Utils.findRequiredView(source, et_applyDoctorPhone, "field 'et_applyDoctorPhone'"), et_applyDoctorPhone, "field 'et_applyDoctorPhone'", EditText.class);
    int ll_diagnCode = com.selsatra.common_ui_remote_collaboration.R.id.ll_diagnCode;
    // Both the diagnosis-code row and the bingqu row are cast to LinearLayout, so each must stay a
    // LinearLayout or a subclass of it in the layout.
    target.ll_diagnCode = Utils.castView(Utils.findRequiredView(source, ll_diagnCode, "field 'll_diagnCode'"), ll_diagnCode, "field 'll_diagnCode'", LinearLayout.class);
    int ll_bingqu = com.selsatra.common_ui_remote_collaboration.R.id.ll_bingqu;
    target.ll_bingqu = Utils.castView(Utils.findRequiredView(source, ll_bingqu, "field 'll_bingqu'"), ll_bingqu, "field 'll_bingqu'", LinearLayout.class);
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
    int tv_bingqu = com.selsatra.common_ui_remote_collaboration.R.id.tv_bingqu;
    View tvBingquView = Utils.findRequiredView(source, tv_bingqu, "field 'tv_bingqu' and method 'onclick_tv_bingqu'");
    target.tv_bingqu = Utils.castView(tvBingquView, tv_bingqu, "field 'tv_bingqu'", TextView.class);
    this.tvBingquView = tvBingquView;
    tvBingquView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_tv_bingqu(v);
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
    // The two BTTag labels are bound for display only, like the applicant fields, and unbind nulls
    // them along with the rest.
    int tv_diagnCodeBTTag = com.selsatra.common_ui_remote_collaboration.R.id.tv_diagnCodeBTTag;
    target.tv_diagnCodeBTTag = Utils.castView(Utils.findRequiredView(source, tv_diagnCodeBTTag, "field 'tv_diagnCodeBTTag'"), tv_diagnCodeBTTag, "field 'tv_diagnCodeBTTag'", TextView.class);
    int tv_bingquBTTag = com.selsatra.common_ui_remote_collaboration.R.id.tv_bingquBTTag;
    target.tv_bingquBTTag = Utils.castView(Utils.findRequiredView(source, tv_bingquBTTag, "field 'tv_bingquBTTag'"), tv_bingquBTTag, "field 'tv_bingquBTTag'", TextView.class);
    // The previous-step and apply buttons get no fragment field; their description names only the
    // method. Because no local variable shadows the field, the view is assigned to this binding's
    // field directly.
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
   * Because of CallSuper, any subclass that overrides unbind has to call this version, so the
   * fragment fields and the listeners still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZYZZApplyStep3Fragment target = this.target;
    // On a second call target is already null, so the method throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before any other work, so the check above trips on every later call.
    this.target = null;

    // Clearing the fragment's fields drops its references into the old view hierarchy; the
    // fragment must not read these fields again until a new binding fills them.
    target.tv_chooseInstitution = null;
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
    target.ll_bingqu = null;
    target.tv_diagnCode = null;
    target.tv_bingqu = null;
    target.tv_chooseServerCenter = null;
    target.tv_diagnCodeBTTag = null;
    target.tv_bingquBTTag = null;

    // Each listener still reaches the fragment through the captured parameter. Detaching it stops
    // the views from keeping the fragment reachable and stops clicks from calling handlers whose
    // view fields are now null. Every view held in a field above has to be detached here.
    tvChooseInstitutionView.setOnClickListener(null);
    tvChooseInstitutionView = null;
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
    tvBingquView.setOnClickListener(null);
    tvBingquView = null;
    tvChooseServerCenterView.setOnClickListener(null);
    tvChooseServerCenterView = null;
    tvUpStepView.setOnClickListener(null);
    tvUpStepView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
