/*
 * Wires the title-bar apply image to ReferralApplyMainActivity.onClickApply on top of what the
 * base binding sets up, and removes that listener in unbind before handing the rest of the
 * teardown to the base class.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseTwoWayReferralMainActivity_ViewBinding;

public class ReferralApplyMainActivity_ViewBinding extends BaseTwoWayReferralMainActivity_ViewBinding {
  public ReferralApplyMainActivity activity;

  public View applyImgView;

  @UiThread
  public ReferralApplyMainActivity_ViewBinding(final ReferralApplyMainActivity activity, View source) {
    // The base binding receives the same activity and layout first, so this class only adds the
    // apply click.
    super(activity, source);

    this.activity = activity;

    // Binding method(s) with ID(s).
    {
      // Throws if title_right_img is absent from the layout; the text names the handler in that error.
      applyImgView = Utils.findRequiredView(source, R.id.title_right_img, "method 'onClickApply'");
      applyImgView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          activity.onClickApply(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call sets activity to null.
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.activity = null;

    // Clear methods and nullify view-backed fields.
    this.applyImgView.setOnClickListener(null);
    this.applyImgView = null;

    super.unbind();
  }
}
