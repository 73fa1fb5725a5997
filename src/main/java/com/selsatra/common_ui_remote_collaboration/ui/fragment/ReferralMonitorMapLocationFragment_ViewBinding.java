/*
 * Binds the location fragment's views and its two clicks. The constructor finds ten views in the
 * fragment's root view, casts each to its expected type and stores it in a field of the fragment.
 * It also attaches debounced click listeners that call two fragment methods. `unbind` must come
 * after the constructor and may run only once. It nulls every view field and removes both
 * listeners, so the fragment stops referencing the views.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.selsatra.common_ui_remote_collaboration.R;

/**
 * Holds the fragment until `unbind`; a null here means the bindings were already cleared.
 */
public class ReferralMonitorMapLocationFragment_ViewBinding implements Unbinder {
  public ReferralMonitorMapLocationFragment target;

  /**
   * Kept only so `unbind` can detach the monitor button's click listener after the fragment's
   * field has been nulled.
   */
  public View monitorBtnView;

  /**
   * Kept only so `unbind` can detach the image-browse click listener, for the same reason as
   * `monitorBtnView`.
   */
  public View browseView;

  @UiThread
  public ReferralMonitorMapLocationFragment_ViewBinding(final ReferralMonitorMapLocationFragment target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws `IllegalStateException` when the id is absent from the layout, and
    // `castView` throws when the view is not a `MapView`, so a layout mismatch fails here rather
    // than later.
    target.mv_bmapView = Utils.castView(Utils.findRequiredView(source, R.id.mv_bmapView, "field 'mv_bmapView'"), R.id.mv_bmapView, "field 'mv_bmapView'", MapView.class);
    // `view` is reused for each view that also gets a click listener, because the same instance is
    // needed for both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_monitorBtn, "field 'tv_monitorBtn' and method 'onclick_monitorBtn'");
    target.tv_monitorBtn = Utils.castView(view, R.id.tv_monitorBtn, "field 'tv_monitorBtn'", TextView.class);
    monitorBtnView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not run
    // `onclick_monitorBtn` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast back to `TextView` because `onclick_monitorBtn` takes that type
        // rather than a plain `View`.
        target.onclick_monitorBtn(Utils.castParam(v, "doClick", 0, "onclick_monitorBtn", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mBrowseTv' and method 'onClickImageBrowse'");
    target.mBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mBrowseTv'", TextView.class);
    browseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // `onClickImageBrowse` takes a plain `View`, so no cast is needed here, unlike the monitor
        // button.
        target.onClickImageBrowse(v);
      }
    });
    target.ll_bottomBtns = Utils.castView(Utils.findRequiredView(source, R.id.ll_bottomBtns, "field 'll_bottomBtns'"), R.id.ll_bottomBtns, "field 'll_bottomBtns'", LinearLayout.class);
    target.ctl_locationInfo = Utils.castView(Utils.findRequiredView(source, R.id.ctl_locationInfo, "field 'ctl_locationInfo'"), R.id.ctl_locationInfo, "field 'ctl_locationInfo'", ConstraintLayout.class);
    target.tv_timeLeave = Utils.castView(Utils.findRequiredView(source, R.id.tv_timeLeave, "field 'tv_timeLeave'"), R.id.tv_timeLeave, "field 'tv_timeLeave'", TextView.class);
    target.tv_timeArrive = Utils.castView(Utils.findRequiredView(source, R.id.tv_timeArrive, "field 'tv_timeArrive'"), R.id.tv_timeArrive, "field 'tv_timeArrive'", TextView.class);
    target.tv_timeAll = Utils.castView(Utils.findRequiredView(source, R.id.tv_timeAll, "field 'tv_timeAll'"), R.id.tv_timeAll, "field 'tv_timeAll'", TextView.class);
    target.ctl_locationIng = Utils.castView(Utils.findRequiredView(source, R.id.ctl_locationIng, "field 'ctl_locationIng'"), R.id.ctl_locationIng, "field 'ctl_locationIng'", ConstraintLayout.class);
    target.tv_mileage = Utils.castView(Utils.findRequiredView(source, R.id.tv_mileage, "field 'tv_mileage'"), R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralMonitorMapLocationFragment target = this.target;
    // A second `unbind` call fails fast here instead of touching a fragment whose views are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv_bmapView = null;
    target.tv_monitorBtn = null;
    target.mBrowseTv = null;
    target.ll_bottomBtns = null;
    target.ctl_locationInfo = null;
    target.tv_timeLeave = null;
    target.tv_timeArrive = null;
    target.tv_timeAll = null;
    target.ctl_locationIng = null;
    target.tv_mileage = null;

    // Listeners are removed through the saved views, because the fragment's own fields were set to
    // null just above.
    monitorBtnView.setOnClickListener(null);
    monitorBtnView = null;
    browseView.setOnClickListener(null);
    browseView = null;
  }
}
