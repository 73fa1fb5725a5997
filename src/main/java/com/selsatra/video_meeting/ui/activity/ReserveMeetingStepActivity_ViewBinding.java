/*
 * Connects the reservation step screen's layout to its activity. The constructor looks up eight
 * views by id in the source view and stores each one in a field of the target activity. unbind
 * later clears those same fields. The constructor runs once on the UI thread, and unbind may be
 * called only once, because a second call throws.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.widget.NoScrollViewPager;

public class ReserveMeetingStepActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity's fields. It becomes null after unbinding, which is
   * how a repeated unbind is detected.
   */
  public ReserveMeetingStepActivity target;

  @UiThread
  public ReserveMeetingStepActivity_ViewBinding(ReserveMeetingStepActivity target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, if the id is missing from the layout. castView
    // throws if the view is not a LinearLayout. A layout mismatch therefore fails here, at binding
    // time, rather than later as a null dereference.
    target.ll_txt_step_one = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_one, "field 'll_txt_step_one'"), R.id.ll_txt_step_one, "field 'll_txt_step_one'", LinearLayout.class);
    target.iv_step_arraw_one = Utils.castView(Utils.findRequiredView(source, R.id.iv_step_arraw_one, "field 'iv_step_arraw_one'"), R.id.iv_step_arraw_one, "field 'iv_step_arraw_one'", ImageView.class);
    target.ll_txt_step_two = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_two, "field 'll_txt_step_two'"), R.id.ll_txt_step_two, "field 'll_txt_step_two'", LinearLayout.class);
    target.iv_step_arraw_two = Utils.castView(Utils.findRequiredView(source, R.id.iv_step_arraw_two, "field 'iv_step_arraw_two'"), R.id.iv_step_arraw_two, "field 'iv_step_arraw_two'", ImageView.class);
    target.ll_txt_step_three = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_three, "field 'll_txt_step_three'"), R.id.ll_txt_step_three, "field 'll_txt_step_three'", LinearLayout.class);
    target.iv_step_arraw_three = Utils.castView(Utils.findRequiredView(source, R.id.iv_step_arraw_three, "field 'iv_step_arraw_three'"), R.id.iv_step_arraw_three, "field 'iv_step_arraw_three'", ImageView.class);
    target.ll_txt_step_four = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_four, "field 'll_txt_step_four'"), R.id.ll_txt_step_four, "field 'll_txt_step_four'", LinearLayout.class);
    // The layout must declare NoScrollViewPager for vp_step, or the cast fails.
    target.vp_step = Utils.castView(Utils.findRequiredView(source, R.id.vp_step, "field 'vp_step'"), R.id.vp_step, "field 'vp_step'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding is copied to a local and the field is nulled first, so any later unbind call
    // sees null and throws.
    ReserveMeetingStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbinding. Any access
    // to these fields after this point gets null.
    target.ll_txt_step_one = null;
    target.iv_step_arraw_one = null;
    target.ll_txt_step_two = null;
    target.iv_step_arraw_two = null;
    target.ll_txt_step_three = null;
    target.iv_step_arraw_three = null;
    target.ll_txt_step_four = null;
    target.vp_step = null;
  }
}
