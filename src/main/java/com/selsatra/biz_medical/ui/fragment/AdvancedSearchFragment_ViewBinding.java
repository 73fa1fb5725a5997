/*
 * Connects an AdvancedSearchFragment to its inflated layout. The constructor looks up each
 * required view by id in source, casts it to the field's widget type and stores it on the
 * fragment. It then attaches listeners that forward one editor action and four clicks to the
 * fragment's handler methods. The five view fields keep the views that carry listeners, so unbind
 * can detach them later. unbind clears the fragment's view fields and those listeners, and a
 * second call throws.
 */
package com.selsatra.biz_medical.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;
import com.selsatra.widget_flowlayout.EWFlowLayout;

public class AdvancedSearchFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null and uses that null to detect a repeated call.
   */
  public AdvancedSearchFragment target;

  public View viewSearchHospitalEdt;

  public View viewFilterLayout;

  public View viewSaveTemplate;

  public View viewReset;

  public View viewComplete;

  @UiThread
  public AdvancedSearchFragment_ViewBinding(final AdvancedSearchFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView fails with an exception naming the field if the id is missing from the
    // layout, and castView fails if the view is not the expected class, so a layout change
    // surfaces here at bind time.
    target.mFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'"), R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mDepartmentLL = Utils.castView(Utils.findRequiredView(source, R.id.department_ll, "field 'mDepartmentLL'"), R.id.department_ll, "field 'mDepartmentLL'", LinearLayout.class);
    target.examTypeLL = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_ll, "field 'examTypeLL'"), R.id.exam_type_ll, "field 'examTypeLL'", LinearLayout.class);
    target.mDepartmentFL = Utils.castView(Utils.findRequiredView(source, R.id.department_flow_layout, "field 'mDepartmentFL'"), R.id.department_flow_layout, "field 'mDepartmentFL'", EWFlowLayout.class);
    target.mExamTypeFL = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_flow_layout, "field 'mExamTypeFL'"), R.id.exam_type_flow_layout, "field 'mExamTypeFL'", EWFlowLayout.class);
    target.mExamHospitalCl = Utils.castView(Utils.findRequiredView(source, R.id.exam_hospital_cl, "field 'mExamHospitalCl'"), R.id.exam_hospital_cl, "field 'mExamHospitalCl'", ConstraintLayout.class);
    // The search box is both a field and an action source, so one lookup serves both, and the view
    // is kept in viewSearchHospitalEdt for unbind.
    view = Utils.findRequiredView(source, R.id.search_hospital_edt, "field 'mSearchHospitalEdt' and method 'onActionSearch'");
    target.mSearchHospitalEdt = Utils.castView(view, R.id.search_hospital_edt, "field 'mSearchHospitalEdt'", EditText.class);
    viewSearchHospitalEdt = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's boolean goes back to the TextView as whether the editor action was
        // consumed.
        return target.onActionSearch(actionId);
      }
    });
    target.mCheckHospitalGl = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_gl, "field 'mCheckHospitalGl'"), R.id.check_hospital_gl, "field 'mCheckHospitalGl'", GridLayout.class);
    // The filter, save-template, reset and complete views are only click sources, not fragment
    // fields, so only the view reference is kept here.
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    viewFilterLayout = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_template_tv, "method 'onClickSaveTemplate'");
    viewSaveTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the save-template handler receives the clicked view; the other handlers take no
        // arguments.
        target.onClickSaveTemplate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'onClickReset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onClickComplete'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedSearchFragment target = this.target;
    // Clearing target right after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mDepartmentLL = null;
    target.examTypeLL = null;
    target.mDepartmentFL = null;
    target.mExamTypeFL = null;
    target.mExamHospitalCl = null;
    target.mSearchHospitalEdt = null;
    target.mCheckHospitalGl = null;

    ((TextView) viewSearchHospitalEdt).setOnEditorActionListener(null);
    viewSearchHospitalEdt = null;
    viewFilterLayout.setOnClickListener(null);
    viewFilterLayout = null;
    viewSaveTemplate.setOnClickListener(null);
    viewSaveTemplate = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
