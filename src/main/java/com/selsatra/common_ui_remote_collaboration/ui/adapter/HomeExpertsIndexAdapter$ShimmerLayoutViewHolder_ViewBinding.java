/*
 * Finds the sl_content view of a HomeExpertsIndexAdapter.ShimmerLayoutViewHolder by id, checks
 * that it is a ShimmerLayout and stores it on the holder. unbind clears that field and releases
 * the holder.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class HomeExpertsIndexAdapter$ShimmerLayoutViewHolder_ViewBinding implements Unbinder {
  public HomeExpertsIndexAdapter.ShimmerLayoutViewHolder target;

  @UiThread
  public HomeExpertsIndexAdapter$ShimmerLayoutViewHolder_ViewBinding(
      HomeExpertsIndexAdapter.ShimmerLayoutViewHolder target, View source) {
    this.target = target;

    target.sl_content = Utils.castView(Utils.findRequiredView(source, R.id.sl_content, "field 'sl_content'"), R.id.sl_content, "field 'sl_content'", ShimmerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeExpertsIndexAdapter.ShimmerLayoutViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sl_content = null;
  }
}
