/*
 * Binding for OrganizationSelectDialog. The constructor fills mOrganizationRv and routes the
 * cancel and OK views to onClickCancel and onClickOk. unbind undoes both, so the dialog stops
 * holding the views.
 */
package com.selsatra.eclouddoctor.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class OrganizationSelectDialog_ViewBinding implements Unbinder {
  public OrganizationSelectDialog target;

  public View cancelView;
  public View okView;

  @UiThread
  public OrganizationSelectDialog_ViewBinding(final OrganizationSelectDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, so the dialog layout must
    // contain organization_rv, cancel_tv and ok_tv.
    target.mOrganizationRv = Utils.castView(Utils.findRequiredView(source, R.id.organization_rv, "field 'mOrganizationRv'"), R.id.organization_rv, "field 'mOrganizationRv'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationSelectDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrganizationRv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
