/*
 * Connects the views of a form layout to fields of ZZApplyStepOneFragment and sends clicks on
 * eight of those views to the fragment's handler methods, following Butter Knife's Unbinder
 * contract. The constructor finds each view by id under the source view, casts it to the widget
 * type of the matching field, and keeps each clickable view in this class. unbind undoes all of
 * this once: it nulls the fragment's view fields, removes every click listener and drops the kept
 * views. After unbind, the fragment no longer points at a layout it has stopped showing.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_switch_button.SwitchButton;

public class ZZApplyStepOneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Setting it to null is what marks the bindings as
   * cleared, so a second unbind throws instead of running again.
   */
  public ZZApplyStepOneFragment target;

  /**
   * Each View field from here down holds one click target found in the constructor. It is kept
   * only so unbind can detach that view's listener. Views that are bound only as fields are not
   * kept here.
   */
  public View sexView;

  public View ageUnitView;

  public View birthdayView;

  public View areaView;

  public View guardianRelationView;

  public View riskRankView;

  public View scanView;

  public View nextStepView;

  @UiThread
  public ZZApplyStepOneFragment_ViewBinding(final ZZApplyStepOneFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Each click target is copied into its own field right
    // after lookup, because the next lookup overwrites this local.
    View view;
    target.tv_numType = Utils.castView(Utils.findRequiredView(source, R.id.tv_numType, "field 'tv_numType'"), R.id.tv_numType, "field 'tv_numType'", TextView.class);
    target.et_txtMenzhenNum = Utils.castView(Utils.findRequiredView(source, R.id.et_txtMenzhenNum, "field 'et_txtMenzhenNum'"), R.id.et_txtMenzhenNum, "field 'et_txtMenzhenNum'", EditText.class);
    target.et_patName = Utils.castView(Utils.findRequiredView(source, R.id.et_patName, "field 'et_patName'"), R.id.et_patName, "field 'et_patName'", EditText.class);
    target.et_patCardNum = Utils.castView(Utils.findRequiredView(source, R.id.et_patCardNum, "field 'et_patCardNum'"), R.id.et_patCardNum, "field 'et_patCardNum'", AppCompatEditText.class);
    // One lookup serves both the field and the click handler, so the description names both. A
    // missing id then reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_patSex, "field 'tv_patSex' and method 'onclick_sex'");
    target.tv_patSex = Utils.castView(view, R.id.tv_patSex, "field 'tv_patSex'", TextView.class);
    sexView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap runs the sex
    // handler only once. This anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_sex(p0);
      }
    });
    target.et_patAge = Utils.castView(Utils.findRequiredView(source, R.id.et_patAge, "field 'et_patAge'"), R.id.et_patAge, "field 'et_patAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_patAgeUnit, "field 'tv_patAgeUnit' and method 'onclick_ageUnit'");
    target.tv_patAgeUnit = Utils.castView(view, R.id.tv_patAgeUnit, "field 'tv_patAgeUnit'", TextView.class);
    ageUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_ageUnit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_patBirthday, "field 'tv_patBirthday' and method 'onclick_birthday'");
    target.tv_patBirthday = Utils.castView(view, R.id.tv_patBirthday, "field 'tv_patBirthday'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_birthday(p0);
      }
    });
    target.et_patPhone = Utils.castView(Utils.findRequiredView(source, R.id.et_patPhone, "field 'et_patPhone'"), R.id.et_patPhone, "field 'et_patPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onclick_area'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_area(p0);
      }
    });
    target.et_detailsAddress = Utils.castView(Utils.findRequiredView(source, R.id.et_detailsAddress, "field 'et_detailsAddress'"), R.id.et_detailsAddress, "field 'et_detailsAddress'", TextView.class);
    // Bound without a cast, so the fragment field only needs to be a View. The same applies to
    // ctl_gestationTime, ctl_moreChild and ll_gestationRisk.
    target.view_guardian_info = Utils.findRequiredView(source, R.id.view_guardian_info, "field 'view_guardian_info'");
    view = Utils.findRequiredView(source, R.id.tv_guardianRelation, "field 'tv_guardianRelation' and method 'onclick_guardianRelation'");
    target.tv_guardianRelation = Utils.castView(view, R.id.tv_guardianRelation, "field 'tv_guardianRelation'", TextView.class);
    guardianRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument, so the clicked view p0 is not passed on.
        // onclick_nextStep below works the same way.
        target.onclick_guardianRelation();
      }
    });
    target.ll_womenInfo = Utils.castView(Utils.findRequiredView(source, R.id.ll_womenInfo, "field 'll_womenInfo'"), R.id.ll_womenInfo, "field 'll_womenInfo'", LinearLayout.class);
    target.sbt_isGestation = Utils.castView(Utils.findRequiredView(source, R.id.sbt_isGestation, "field 'sbt_isGestation'"), R.id.sbt_isGestation, "field 'sbt_isGestation'", SwitchButton.class);
    target.ctl_gestationTime = Utils.findRequiredView(source, R.id.ctl_gestationTime, "field 'ctl_gestationTime'");
    target.ctl_moreChild = Utils.findRequiredView(source, R.id.ctl_moreChild, "field 'ctl_moreChild'");
    target.sbt_moreChild = Utils.castView(Utils.findRequiredView(source, R.id.sbt_moreChild, "field 'sbt_moreChild'"), R.id.sbt_moreChild, "field 'sbt_moreChild'", SwitchButton.class);
    target.ll_gestationRisk = Utils.findRequiredView(source, R.id.ll_gestationRisk, "field 'll_gestationRisk'");
    view = Utils.findRequiredView(source, R.id.tv_riskRank, "field 'tv_riskRank' and method 'onclick_gestationRiskRank'");
    target.tv_riskRank = Utils.castView(view, R.id.tv_riskRank, "field 'tv_riskRank'", TextView.class);
    riskRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_gestationRiskRank(p0);
      }
    });
    target.et_yunZhou = Utils.castView(Utils.findRequiredView(source, R.id.et_yunZhou, "field 'et_yunZhou'"), R.id.et_yunZhou, "field 'et_yunZhou'", EditText.class);
    target.et_yunTian = Utils.castView(Utils.findRequiredView(source, R.id.et_yunTian, "field 'et_yunTian'"), R.id.et_yunTian, "field 'et_yunTian'", EditText.class);
    // The scan and next-step views have no fragment field. They are looked up only to attach a
    // click handler, and this class holds the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onclick_scan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_scan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "method 'onclick_nextStep'");
    nextStepView = view;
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
    ZZApplyStepOneFragment target = this.target;
    // Prevents a second unbind from calling setOnClickListener on click-target fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the state counts as unbound even if a later step throws.
    this.target = null;

    // Nulls every view field the constructor assigned, so the fragment no longer holds the old
    // view tree after its view is destroyed.
    target.tv_numType = null;
    target.et_txtMenzhenNum = null;
    target.et_patName = null;
    target.et_patCardNum = null;
    target.tv_patSex = null;
    target.et_patAge = null;
    target.tv_patAgeUnit = null;
    target.tv_patBirthday = null;
    target.et_patPhone = null;
    target.tv_area = null;
    target.et_detailsAddress = null;
    target.view_guardian_info = null;
    target.tv_guardianRelation = null;
    target.ll_womenInfo = null;
    target.sbt_isGestation = null;
    target.ctl_gestationTime = null;
    target.ctl_moreChild = null;
    target.sbt_moreChild = null;
    target.ll_gestationRisk = null;
    target.tv_riskRank = null;
    target.et_yunZhou = null;
    target.et_yunTian = null;

    // Each listener captures target. While a view still holds its listener, that view keeps the
    // fragment reachable. Removing the listener and then dropping the view reference breaks that
    // link in both directions.
    sexView.setOnClickListener(null);
    sexView = null;
    ageUnitView.setOnClickListener(null);
    ageUnitView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    guardianRelationView.setOnClickListener(null);
    guardianRelationView = null;
    riskRankView.setOnClickListener(null);
    riskRankView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
