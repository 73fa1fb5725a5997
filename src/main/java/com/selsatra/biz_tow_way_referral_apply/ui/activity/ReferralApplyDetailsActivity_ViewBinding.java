/*
 * Wires the views of ReferralApplyDetailsActivity. The constructor looks up the refresh layout and
 * the browse text view in the given root and casts them into the activity's fields. It routes
 * debounced clicks on the text view to onClickImageBrowse. unbind reverses all of this and can run
 * only once.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_tow_way_referral_apply.R;

public class ReferralApplyDetailsActivity_ViewBinding implements Unbinder {
  public ReferralApplyDetailsActivity activity;

  public View browseView;

  @UiThread
  public ReferralApplyDetailsActivity_ViewBinding(final ReferralApplyDetailsActivity target, View source) {
    this.activity = target;

    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // findRequiredView fails with this description text if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mBrowseTv' and method 'onClickImageBrowse'");
    target.mBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mBrowseTv'", TextView.class);
    // Kept so unbind can detach the click listener after the activity reference is cleared.
    this.browseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageBrowse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralApplyDetailsActivity activity = this.activity;
    // A second unbind finds the field already null and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    // 重置成员变量
    activity.swipeRefreshLayout = null;
    activity.mBrowseTv = null;
    this.browseView.setOnClickListener(null);
    this.browseView = null;
  }
}
