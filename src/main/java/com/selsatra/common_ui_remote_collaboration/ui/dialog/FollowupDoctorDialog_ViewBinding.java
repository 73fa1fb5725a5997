/*
 * Looks up the list view by id in the inflated layout and stores it in FollowupDoctorDialog's
 * mEvaluateRv; unbind clears it.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class FollowupDoctorDialog_ViewBinding implements Unbinder {
  public FollowupDoctorDialog target;

  @UiThread
  public FollowupDoctorDialog_ViewBinding(FollowupDoctorDialog target, View source) {
    this.target = target;

    // Throws if title_rv is missing or is not a RecyclerView.
    target.mEvaluateRv = Utils.castView(Utils.findRequiredView(source, R.id.title_rv, "field 'mEvaluateRv'"), R.id.title_rv, "field 'mEvaluateRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowupDoctorDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.mEvaluateRv = null;
  }
}
