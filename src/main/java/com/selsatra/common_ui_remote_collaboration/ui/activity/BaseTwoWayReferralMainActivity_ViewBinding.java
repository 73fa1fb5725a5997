/*
 * Binds the apply image and tab layout of BaseTwoWayReferralMainActivity from a root view, and
 * unbind() clears both fields. Each lookup fails with its description if the id is absent from the
 * layout. unbind() throws IllegalStateException on a second call because the first call nulls
 * target.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class BaseTwoWayReferralMainActivity_ViewBinding implements Unbinder {
  public BaseTwoWayReferralMainActivity target;

  @UiThread
  public BaseTwoWayReferralMainActivity_ViewBinding(BaseTwoWayReferralMainActivity target,
      View source) {
    this.target = target;

    target.mApplyImg = Utils.castView(Utils.findRequiredView(source, R.id.apply_img, "field 'mApplyImg'"), R.id.apply_img, "field 'mApplyImg'", ImageView.class);
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTwoWayReferralMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.mApplyImg = null;
    target.mTabLayout = null;
  }
}
