/*
 * Finds the fragment's map view and three text views in the inflated layout by id, casts each one
 * to its field type and assigns it to the target fragment. unbind nulls those fields and drops the
 * target. A second call to unbind throws IllegalStateException.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.selsatra.common_ui_remote_collaboration.R;

public class ReferralMonitorArriveMapFragment_ViewBinding implements Unbinder {
  public ReferralMonitorArriveMapFragment target;

  @UiThread
  public ReferralMonitorArriveMapFragment_ViewBinding(ReferralMonitorArriveMapFragment target,
      View source) {
    this.target = target;

    // findRequiredView fails when the layout lacks the id, and castView fails when the view has a
    // different type. Either way the field name in the message identifies the binding.
    target.mv_bmapView = Utils.castView(Utils.findRequiredView(source, R.id.mv_bmapView, "field 'mv_bmapView'"), R.id.mv_bmapView, "field 'mv_bmapView'", MapView.class);
    target.tv_timeLeave = Utils.castView(Utils.findRequiredView(source, R.id.tv_timeLeave, "field 'tv_timeLeave'"), R.id.tv_timeLeave, "field 'tv_timeLeave'", TextView.class);
    target.tv_timeArrive = Utils.castView(Utils.findRequiredView(source, R.id.tv_timeArrive, "field 'tv_timeArrive'"), R.id.tv_timeArrive, "field 'tv_timeArrive'", TextView.class);
    target.tv_timeAll = Utils.castView(Utils.findRequiredView(source, R.id.tv_timeAll, "field 'tv_timeAll'"), R.id.tv_timeAll, "field 'tv_timeAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralMonitorArriveMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind reaches the guard
    // above instead of touching the fragment again.
    this.target = null;

    target.mv_bmapView = null;
    target.tv_timeLeave = null;
    target.tv_timeArrive = null;
    target.tv_timeAll = null;
  }
}
