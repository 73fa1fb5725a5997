/*
 * Binds the required title center layout from the source view into the activity by its id, and
 * clears it again on unbind.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class ShareDoctorSearchActivity_ViewBinding implements Unbinder {
  public ShareDoctorSearchActivity target;

  @UiThread
  public ShareDoctorSearchActivity_ViewBinding(ShareDoctorSearchActivity target, View source) {
    this.target = target;

    target.mTitleCenterLLayout = Utils.findRequiredViewAsType(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDoctorSearchActivity target = this.target;
    // A second unbind throws, because the target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenterLLayout = null;
  }
}
