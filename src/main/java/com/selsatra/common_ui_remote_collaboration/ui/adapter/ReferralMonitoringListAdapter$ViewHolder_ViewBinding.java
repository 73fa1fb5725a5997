/*
 * Binds the fields of a referral-monitoring row's ViewHolder to the views in its inflated layout,
 * and later releases them. The constructor looks up each view by id in the source view, checks its
 * type and stores it on the target. A lookup fails with an exception naming the field if the id is
 * absent or the view has another type. unbind clears the target reference before nulling every
 * field, so it works once; a second call throws because target is already null.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ReferralMonitoringListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind; null afterwards marks the bindings as cleared.
   */
  public ReferralMonitoringListAdapter.ViewHolder target;

  @UiThread
  public ReferralMonitoringListAdapter$ViewHolder_ViewBinding(
      ReferralMonitoringListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup or the cast fails.
    target.iv_head_pic = Utils.castView(Utils.findRequiredView(source, R.id.iv_head_pic, "field 'iv_head_pic'"), R.id.iv_head_pic, "field 'iv_head_pic'", ImageView.class);
    target.tv_name = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.castView(Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'"), R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.castView(Utils.findRequiredView(source, R.id.tv_age, "field 'tv_age'"), R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_patientClass = Utils.castView(Utils.findRequiredView(source, R.id.tv_patientClass, "field 'tv_patientClass'"), R.id.tv_patientClass, "field 'tv_patientClass'", TextView.class);
    target.tv_type = Utils.castView(Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type'"), R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_call = Utils.castView(Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call'"), R.id.tv_call, "field 'tv_call'", TextView.class);
    // These two views are cast to AppCompatTextView to match the holder's declared field types, so
    // the layout must use that class or a subclass here.
    target.tv_distance = Utils.castView(Utils.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'"), R.id.tv_distance, "field 'tv_distance'", AppCompatTextView.class);
    target.tv_arriveTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_arriveTime, "field 'tv_arriveTime'"), R.id.tv_arriveTime, "field 'tv_arriveTime'", AppCompatTextView.class);
    target.tv_referralOut = Utils.castView(Utils.findRequiredView(source, R.id.tv_referralOut, "field 'tv_referralOut'"), R.id.tv_referralOut, "field 'tv_referralOut'", TextView.class);
    target.tv_referralIn = Utils.castView(Utils.findRequiredView(source, R.id.tv_referralIn, "field 'tv_referralIn'"), R.id.tv_referralIn, "field 'tv_referralIn'", TextView.class);
    // The shimmer container wraps the location rows and is cast to ShimmerLayout so the adapter
    // can start and stop its animation.
    target.sl_locationInfo =Utils.castView(Utils.findRequiredView(source, R.id.sl_locationInfo, "field 'sl_locationInfo'"), R.id.sl_locationInfo, "field 'sl_locationInfo'", ShimmerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's fields are reset.
    ReferralMonitoringListAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_head_pic = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_patientClass = null;
    target.tv_type = null;
    target.tv_call = null;
    target.tv_distance = null;
    target.tv_arriveTime = null;
    target.tv_referralOut = null;
    target.tv_referralIn = null;
    target.sl_locationInfo = null;
  }
}
