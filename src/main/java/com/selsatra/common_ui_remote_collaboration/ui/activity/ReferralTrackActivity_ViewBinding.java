/*
 * Connects ReferralTrackActivity's mContentLayout to the consult_track_gridlayout view when
 * constructed, and clears that field in unbind. findRequiredView is given a field description to
 * use in its failure message if the view is missing from source.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ReferralTrackActivity_ViewBinding implements Unbinder {
  public ReferralTrackActivity target;

  @UiThread
  public ReferralTrackActivity_ViewBinding(ReferralTrackActivity target, View source) {
    this.target = target;

    target.mContentLayout = Utils.castView(Utils.findRequiredView(source, R.id.consult_track_gridlayout, "field 'mContentLayout'"), R.id.consult_track_gridlayout, "field 'mContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralTrackActivity target = this.target;
    // unbind can succeed only once. Any later call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
  }
}
