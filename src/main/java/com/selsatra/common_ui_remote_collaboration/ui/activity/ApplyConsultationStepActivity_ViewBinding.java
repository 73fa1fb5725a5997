/*
 * Connects the seven annotated view fields of ApplyConsultationStepActivity to views found under a
 * given root, and later releases them. The constructor looks up each id once, so the layout must
 * contain every id with the declared view type. unbind clears the fields and the stored target and
 * may succeed only once per binding instance.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.widget.NoScrollViewPager;

public class ApplyConsultationStepActivity_ViewBinding implements Unbinder {
  public ApplyConsultationStepActivity target;

  @UiThread
  public ApplyConsultationStepActivity_ViewBinding(ApplyConsultationStepActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is missing from source,
    // and castView throws when the view is not of the stated class. A layout mismatch therefore
    // fails here instead of as a later null.
    target.ll_txt_step_one = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_one, "field 'll_txt_step_one'"), R.id.ll_txt_step_one, "field 'll_txt_step_one'", LinearLayout.class);
    target.iv_step_arraw_one = Utils.castView(Utils.findRequiredView(source, R.id.iv_step_arraw_one, "field 'iv_step_arraw_one'"), R.id.iv_step_arraw_one, "field 'iv_step_arraw_one'", ImageView.class);
    target.ll_txt_step_two = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_two, "field 'll_txt_step_two'"), R.id.ll_txt_step_two, "field 'll_txt_step_two'", LinearLayout.class);
    target.iv_step_arraw_two = Utils.castView(Utils.findRequiredView(source, R.id.iv_step_arraw_two, "field 'iv_step_arraw_two'"), R.id.iv_step_arraw_two, "field 'iv_step_arraw_two'", ImageView.class);
    target.ll_txt_step_three = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_three, "field 'll_txt_step_three'"), R.id.ll_txt_step_three, "field 'll_txt_step_three'", LinearLayout.class);
    target.iv_step_arraw_three = Utils.castView(Utils.findRequiredView(source, R.id.iv_step_arraw_three, "field 'iv_step_arraw_three'"), R.id.iv_step_arraw_three, "field 'iv_step_arraw_three'", ImageView.class);
    target.vp_step = Utils.castView(Utils.findRequiredView(source, R.id.vp_step, "field 'vp_step'"), R.id.vp_step, "field 'vp_step'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call hits the null check and throws
    // instead of running again.
    ApplyConsultationStepActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these fields are nulled, any further use of the step views by the activity would throw
    // a NullPointerException.
    target.ll_txt_step_one = null;
    target.iv_step_arraw_one = null;
    target.ll_txt_step_two = null;
    target.iv_step_arraw_two = null;
    target.ll_txt_step_three = null;
    target.iv_step_arraw_three = null;
    target.vp_step = null;
  }
}
