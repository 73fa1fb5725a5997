/*
 * Binds the monitoring fragment's map view, list and count text view from its root view into the
 * fragment's fields. It attaches no click handlers. The constructor throws if any of the three ids
 * is missing or has the wrong type. `unbind` nulls the three fields once and throws on a second
 * call.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.selsatra.common_ui_remote_collaboration.R;

public class ReferralMonitoringMapFragment_ViewBinding implements Unbinder {
  public ReferralMonitoringMapFragment target;

  @UiThread
  public ReferralMonitoringMapFragment_ViewBinding(ReferralMonitoringMapFragment target,
      View source) {
    this.target = target;

    target.mv_bmapView = Utils.castView(Utils.findRequiredView(source, R.id.mv_bmapView, "field 'mv_bmapView'"), R.id.mv_bmapView, "field 'mv_bmapView'", MapView.class);
    target.rv_list = Utils.castView(Utils.findRequiredView(source, R.id.rv_list, "field 'rv_list'"), R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_num = Utils.castView(Utils.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralMonitoringMapFragment target = this.target;
    // Guards against a second `unbind`; `target` is cleared first so that any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv_bmapView = null;
    target.rv_list = null;
    target.tv_num = null;
  }
}
