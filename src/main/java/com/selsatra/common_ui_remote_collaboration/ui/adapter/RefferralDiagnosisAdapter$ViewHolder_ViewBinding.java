/*
 * Connects a RefferralDiagnosisAdapter row holder to its name TextView and later releases it. The
 * constructor finds the view by id in the row and stores it in the holder. unbind clears that
 * reference and may run only once for each binding.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class RefferralDiagnosisAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RefferralDiagnosisAdapter.ViewHolder target;

  @UiThread
  public RefferralDiagnosisAdapter$ViewHolder_ViewBinding(RefferralDiagnosisAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefferralDiagnosisAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
