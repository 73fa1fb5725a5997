/*
 * Binds the fields of a doctor row's ViewHolder to views in its layout and clears them again. The
 * constructor finds each required view by id, checks its type and stores it on the target, failing
 * with an exception naming the field when either check fails. unbind drops the target reference
 * before nulling the six fields, and throws if called after the bindings are already cleared.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class RefferralChooseDoctorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  public RefferralChooseDoctorAdapter.ViewHolder target;

  @UiThread
  public RefferralChooseDoctorAdapter$ViewHolder_ViewBinding(
      RefferralChooseDoctorAdapter.ViewHolder target, View view) {
    this.target = target;
    target.doctorHeadPicImg = Utils.castView(Utils.findRequiredView(view, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'"), R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", CircleImageView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(view, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.tv_doctorTitle = Utils.castView(Utils.findRequiredView(view, R.id.tv_doctorTitle, "field 'tv_doctorTitle'"), R.id.tv_doctorTitle, "field 'tv_doctorTitle'", TextView.class);
    target.tv_doctorInfo = Utils.castView(Utils.findRequiredView(view, R.id.tv_doctorInfo, "field 'tv_doctorInfo'"), R.id.tv_doctorInfo, "field 'tv_doctorInfo'", TextView.class);
    target.tv_deptName = Utils.castView(Utils.findRequiredView(view, R.id.tv_deptName, "field 'tv_deptName'"), R.id.tv_deptName, "field 'tv_deptName'", TextView.class);
    // The container is typed LinearLayout because the adapter adds time-slot views to it and casts
    // their layout params to LinearLayout.LayoutParams.
    target.ll_timesInfo = Utils.castView(Utils.findRequiredView(view, R.id.ll_timesInfo, "field 'll_timesInfo'"), R.id.ll_timesInfo, "field 'll_timesInfo'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RefferralChooseDoctorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorHeadPicImg = null;
    target.doctorNameTv = null;
    target.tv_doctorTitle = null;
    target.tv_doctorInfo = null;
    target.tv_deptName = null;
    target.ll_timesInfo = null;
  }
}
