/*
 * Connects RefferralDoctorListActivity's rv_dates field to the rv_dates view in the constructor
 * and sets it back to null in unbind. findRequiredView receives a field description for its
 * failure message if the view is missing.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class RefferralDoctorListActivity_ViewBinding implements Unbinder {
  public RefferralDoctorListActivity target;

  @UiThread
  public RefferralDoctorListActivity_ViewBinding(RefferralDoctorListActivity target, View source) {
    this.target = target;

    target.rv_dates = Utils.castView(Utils.findRequiredView(source, R.id.rv_dates, "field 'rv_dates'"), R.id.rv_dates, "field 'rv_dates'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefferralDoctorListActivity target = this.target;
    // Only the first unbind call succeeds. Any later call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_dates = null;
  }
}
