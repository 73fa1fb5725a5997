/*
 * Wires an ApplyStepOneFragment to its layout. The constructor finds each required view in the
 * source view, casts it to its declared widget type and stores it on the fragment. It also
 * attaches debounced click listeners that forward to the fragment's onclick_ handlers. Seven
 * clickable views are kept in this object's own fields, and the scan and next-step views are held
 * only here, so unbind can remove every listener. Binding must finish before the fragment touches
 * its views. unbind clears the fragment fields and the listeners once only.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_switch_button.SwitchButton;

public class ApplyStepOneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  public ApplyStepOneFragment target;

  public View viewSearchMenzhen;

  public View viewPatAgeUnit;

  public View viewPatBirthday;

  public View viewGuardianRelation;

  public View viewRiskRank;

  public View viewScan;

  public View viewNextStep;

  @UiThread
  public ApplyStepOneFragment_ViewBinding(ApplyStepOneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not an EditText. A layout mismatch therefore fails at bind time rather than on first use.
    target.et_patNum = Utils.castView(Utils.findRequiredView(source, R.id.et_patNum, "field 'et_patNum'"), R.id.et_patNum, "field 'et_patNum'", EditText.class);
    target.et_txtMenzhenNum = Utils.castView(Utils.findRequiredView(source, R.id.et_txtMenzhenNum, "field 'et_txtMenzhenNum'"), R.id.et_txtMenzhenNum, "field 'et_txtMenzhenNum'", EditText.class);
    target.et_txtZhuyuanNum = Utils.castView(Utils.findRequiredView(source, R.id.et_txtZhuyuanNum, "field 'et_txtZhuyuanNum'"), R.id.et_txtZhuyuanNum, "field 'et_txtZhuyuanNum'", EditText.class);
    // One lookup serves both the fragment field and the listener; this field is a plain View, so
    // no cast is done.
    view = Utils.findRequiredView(source, R.id.iv_search_menzhen, "field 'iv_search_menzhen' and method 'onclick_searchPatInfo'");
    target.iv_search_menzhen = view;
    viewSearchMenzhen = view;
    // The anonymous listener captures the constructor's target parameter, not the field, so it
    // keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_searchPatInfo(p0);
      }
    });
    target.et_patName = Utils.castView(Utils.findRequiredView(source, R.id.et_patName, "field 'et_patName'"), R.id.et_patName, "field 'et_patName'", EditText.class);
    // The card number is bound as AppCompatEditText while the other inputs use EditText, so its
    // layout element must be that type or castView fails.
    target.et_patCardNum = Utils.castView(Utils.findRequiredView(source, R.id.et_patCardNum, "field 'et_patCardNum'"), R.id.et_patCardNum, "field 'et_patCardNum'", AppCompatEditText.class);
    target.tv_patSex = Utils.castView(Utils.findRequiredView(source, R.id.tv_patSex, "field 'tv_patSex'"), R.id.tv_patSex, "field 'tv_patSex'", TextView.class);
    target.et_patAge = Utils.castView(Utils.findRequiredView(source, R.id.et_patAge, "field 'et_patAge'"), R.id.et_patAge, "field 'et_patAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_patAgeUnit, "field 'tv_patAgeUnit' and method 'onclick_ageUnit'");
    target.tv_patAgeUnit = Utils.castView(view, R.id.tv_patAgeUnit, "field 'tv_patAgeUnit'", TextView.class);
    viewPatAgeUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_ageUnit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_patBirthday, "field 'tv_patBirthday' and method 'onclick_birthday'");
    target.tv_patBirthday = Utils.castView(view, R.id.tv_patBirthday, "field 'tv_patBirthday'", TextView.class);
    viewPatBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_birthday(p0);
      }
    });
    target.et_patPhone = Utils.castView(Utils.findRequiredView(source, R.id.et_patPhone, "field 'et_patPhone'"), R.id.et_patPhone, "field 'et_patPhone'", EditText.class);
    // view_guardian_info, ll_womenInfo and ll_gestationRisk are bound as plain Views with no cast,
    // so any widget type in the layout satisfies them.
    target.view_guardian_info = Utils.findRequiredView(source, R.id.view_guardian_info, "field 'view_guardian_info'");
    view = Utils.findRequiredView(source, R.id.tv_guardianRelation, "field 'tv_guardianRelation' and method 'onclick_guardianRelation'");
    target.tv_guardianRelation = Utils.castView(view, R.id.tv_guardianRelation, "field 'tv_guardianRelation'", TextView.class);
    viewGuardianRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onclick_guardianRelation takes no argument, so the tapped view is dropped here; the same
        // holds for onclick_nextStep below.
        target.onclick_guardianRelation();
      }
    });
    target.ll_womenInfo = Utils.findRequiredView(source, R.id.ll_womenInfo, "field 'll_womenInfo'");
    target.ll_gestationRisk = Utils.findRequiredView(source, R.id.ll_gestationRisk, "field 'll_gestationRisk'");
    target.sbt_isGestation = Utils.castView(Utils.findRequiredView(source, R.id.sbt_isGestation, "field 'sbt_isGestation'"), R.id.sbt_isGestation, "field 'sbt_isGestation'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_riskRank, "field 'tv_riskRank' and method 'onclick_gestationRiskRank'");
    target.tv_riskRank = Utils.castView(view, R.id.tv_riskRank, "field 'tv_riskRank'", TextView.class);
    viewRiskRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_gestationRiskRank(p0);
      }
    });
    // The scan and next-step views have no fragment field, so viewScan and viewNextStep are their
    // only references for unbind.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onclick_scan'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_scan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "method 'onclick_nextStep'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyStepOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as spent, while the fragment is still reached
    // through the local copy.
    this.target = null;

    target.et_patNum = null;
    target.et_txtMenzhenNum = null;
    target.et_txtZhuyuanNum = null;
    target.iv_search_menzhen = null;
    target.et_patName = null;
    target.et_patCardNum = null;
    target.tv_patSex = null;
    target.et_patAge = null;
    target.tv_patAgeUnit = null;
    target.tv_patBirthday = null;
    target.et_patPhone = null;
    target.view_guardian_info = null;
    target.tv_guardianRelation = null;
    target.ll_womenInfo = null;
    target.ll_gestationRisk = null;
    target.sbt_isGestation = null;
    target.tv_riskRank = null;

    // Removing each listener is what frees the fragment from the views, because the listeners hold
    // the constructor's target rather than this.target.
    viewSearchMenzhen.setOnClickListener(null);
    viewSearchMenzhen = null;
    viewPatAgeUnit.setOnClickListener(null);
    viewPatAgeUnit = null;
    viewPatBirthday.setOnClickListener(null);
    viewPatBirthday = null;
    viewGuardianRelation.setOnClickListener(null);
    viewGuardianRelation = null;
    viewRiskRank.setOnClickListener(null);
    viewRiskRank = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
