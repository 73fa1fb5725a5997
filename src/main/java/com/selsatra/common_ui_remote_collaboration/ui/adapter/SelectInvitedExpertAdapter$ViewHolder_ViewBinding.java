/*
 * Connects a SelectInvitedExpertAdapter row holder to the four views of an expert row: the avatar
 * image and the name, office and hospital texts. The constructor finds each view by id in the row
 * and casts it to the field's type. unbind drops all four references and works only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class SelectInvitedExpertAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectInvitedExpertAdapter.ViewHolder target;

  @UiThread
  public SelectInvitedExpertAdapter$ViewHolder_ViewBinding(
      SelectInvitedExpertAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field if the id is absent from the row.
    // castView throws if the view is not a CircleImageView. Either way, a layout mismatch shows up
    // as soon as the holder is created.
    target.doctorHeadPicImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'"), R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", CircleImageView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.doctorOfficeTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_office_tv, "field 'doctorOfficeTv'"), R.id.doctor_office_tv, "field 'doctorOfficeTv'", TextView.class);
    target.hospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_name_tv, "field 'hospitalNameTv'"), R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInvitedExpertAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorHeadPicImg = null;
    target.doctorNameTv = null;
    target.doctorOfficeTv = null;
    target.hospitalNameTv = null;
  }
}
