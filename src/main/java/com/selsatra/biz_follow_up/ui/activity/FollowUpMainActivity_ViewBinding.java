/*
 * Connects FollowUpMainActivity's tab layout field to its view and clears it again; a missing or
 * wrongly typed view fails with an error naming mTabLayout.
 */
package com.selsatra.biz_follow_up.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_follow_up.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class FollowUpMainActivity_ViewBinding implements Unbinder {
  public FollowUpMainActivity target;

  @UiThread
  public FollowUpMainActivity_ViewBinding(FollowUpMainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpMainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind call throw instead of running again.
    this.target = null;

    target.mTabLayout = null;
  }
}
