/*
 * Connects ExpertsLibraryFragment to its layout. The constructor finds six required views by ID
 * and casts them into the fragment's fields. It also wires the service, institution and department
 * labels to the fragment's click handlers through debouncing listeners. unbind undoes all of this
 * and may run only once for each binding.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class ExpertsLibraryFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a second unbind is detected.
   */
  public ExpertsLibraryFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * fragment's own fields have been nulled.
   */
  public View viewTvService;

  public View viewTvDept;

  public View viewTvInst;

  @UiThread
  public ExpertsLibraryFragment_ViewBinding(final ExpertsLibraryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the ID, so a missing
    // view fails when binding rather than on later use.
    target.tv_serverCenterName = Utils.castView(Utils.findRequiredView(source, R.id.tv_serverCenterName, "field 'tv_serverCenterName'"), R.id.tv_serverCenterName, "field 'tv_serverCenterName'", TextView.class);
    target.et_doctorName = Utils.castView(Utils.findRequiredView(source, R.id.et_doctorName, "field 'et_doctorName'"), R.id.et_doctorName, "field 'et_doctorName'", EditText.class);
    target.ll_filter = Utils.castView(Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter'"), R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onclick_service'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    viewTvService = view;
    // DebouncingOnClickListener filters out rapid repeat clicks. This way one tap starts at most
    // one fetch or popup for that filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_service(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inst, "field 'tv_inst' and method 'onclick_inst'");
    target.tv_inst = Utils.castView(view, R.id.tv_inst, "field 'tv_inst'", TextView.class);
    viewTvInst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_inst(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dept, "field 'tv_dept' and method 'onclick_dept'");
    target.tv_dept = Utils.castView(view, R.id.tv_dept, "field 'tv_dept'", TextView.class);
    viewTvDept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_dept(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsLibraryFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer refers to the fragment
    // even while the rest of unbind runs.
    this.target = null;

    target.tv_serverCenterName = null;
    target.et_doctorName = null;
    target.ll_filter = null;
    target.tv_service = null;
    target.tv_inst = null;
    target.tv_dept = null;

    // The listeners capture the fragment. Removing them stops the views from keeping the fragment
    // reachable after unbind.
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewTvInst.setOnClickListener(null);
    viewTvInst = null;
    viewTvDept.setOnClickListener(null);
    viewTvDept = null;
  }
}
