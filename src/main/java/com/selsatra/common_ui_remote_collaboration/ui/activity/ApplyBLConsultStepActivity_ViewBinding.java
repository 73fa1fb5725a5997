/*
 * Connects ApplyBLConsultStepActivity's eight view fields to views in its layout and clears them
 * again. The constructor finds each view by id in the source view and casts it to the field's
 * type. unbind nulls the same fields and can succeed only once per binding.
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

public class ApplyBLConsultStepActivity_ViewBinding implements Unbinder {
  public ApplyBLConsultStepActivity target;

  @UiThread
  public ApplyBLConsultStepActivity_ViewBinding(ApplyBLConsultStepActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the source layout, and castView fails
    // when the view has a different class. The string names the field in the error message.
    target.ll_txt_step_one = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_one, "field 'll_txt_step_one'"), R.id.ll_txt_step_one, "field 'll_txt_step_one'", LinearLayout.class);
    target.iv_step_arraw_one = Utils.castView(Utils.findRequiredView(source, R.id.iv_step_arraw_one, "field 'iv_step_arraw_one'"), R.id.iv_step_arraw_one, "field 'iv_step_arraw_one'", ImageView.class);
    target.ll_txt_step_two = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_two, "field 'll_txt_step_two'"), R.id.ll_txt_step_two, "field 'll_txt_step_two'", LinearLayout.class);
    target.iv_step_arraw_two = Utils.castView(Utils.findRequiredView(source, R.id.iv_step_arraw_two, "field 'iv_step_arraw_two'"), R.id.iv_step_arraw_two, "field 'iv_step_arraw_two'", ImageView.class);
    target.ll_txt_step_three = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_three, "field 'll_txt_step_three'"), R.id.ll_txt_step_three, "field 'll_txt_step_three'", LinearLayout.class);
    target.iv_step_arraw_three = Utils.castView(Utils.findRequiredView(source, R.id.iv_step_arraw_three, "field 'iv_step_arraw_three'"), R.id.iv_step_arraw_three, "field 'iv_step_arraw_three'", ImageView.class);
    target.ll_txt_step_four = Utils.castView(Utils.findRequiredView(source, R.id.ll_txt_step_four, "field 'll_txt_step_four'"), R.id.ll_txt_step_four, "field 'll_txt_step_four'", LinearLayout.class);
    target.vp_step = Utils.castView(Utils.findRequiredView(source, R.id.vp_step, "field 'vp_step'"), R.id.vp_step, "field 'vp_step'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyBLConsultStepActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws IllegalStateException
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the layout's views. After unbind,
    // using these fields in the activity would hit null.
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
