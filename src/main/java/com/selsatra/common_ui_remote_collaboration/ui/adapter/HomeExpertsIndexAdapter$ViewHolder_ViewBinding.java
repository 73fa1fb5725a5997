/*
 * Connects the eight view fields of HomeExpertsIndexAdapter.ViewHolder to the views of a row and
 * nulls them on unbind. These are the avatar, name, title, department, hospital, call icon,
 * speciality text and tag flow. Each lookup uses findRequiredView, which throws when the id is
 * missing, and castView, which throws when the view is not the declared type. unbind releases the
 * holder before clearing the fields and refuses a second call with IllegalStateException.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_circle_imageview.CircleImageView;
import com.selsatra.widget_flowlayout.TagFlowLayout;

public class HomeExpertsIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeExpertsIndexAdapter.ViewHolder target;

  @UiThread
  public HomeExpertsIndexAdapter$ViewHolder_ViewBinding(HomeExpertsIndexAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the holder field, so an exception from a missing or mistyped view
    // tells which field failed.
    target.doctorHeadPicImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'"), R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", CircleImageView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.tv_title = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'", TextView.class);
    target.departmentNameTv = Utils.castView(Utils.findRequiredView(source, R.id.department_name_tv, "field 'departmentNameTv'"), R.id.department_name_tv, "field 'departmentNameTv'", TextView.class);
    target.hospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_name_tv, "field 'hospitalNameTv'"), R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
    target.iv_call_phone = Utils.castView(Utils.findRequiredView(source, R.id.iv_call_phone, "field 'iv_call_phone'"), R.id.iv_call_phone, "field 'iv_call_phone'", ImageView.class);
    target.tv_goodAt = Utils.castView(Utils.findRequiredView(source, R.id.tv_goodAt, "field 'tv_goodAt'"), R.id.tv_goodAt, "field 'tv_goodAt'", TextView.class);
    target.fl_tagInfo = Utils.castView(Utils.findRequiredView(source, R.id.fl_tagInfo, "field 'fl_tagInfo'"), R.id.fl_tagInfo, "field 'fl_tagInfo'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeExpertsIndexAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind stop at the guard above instead of nulling the
    // fields twice.
    this.target = null;

    target.doctorHeadPicImg = null;
    target.doctorNameTv = null;
    target.tv_title = null;
    target.departmentNameTv = null;
    target.hospitalNameTv = null;
    target.iv_call_phone = null;
    target.tv_goodAt = null;
    target.fl_tagInfo = null;
  }
}
