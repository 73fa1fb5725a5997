/*
 * Looks up the five row views of a ChooseInvitedExpertAdapter.ViewHolder in its inflated item view
 * and stores them in the holder's fields, then clears them again on unbind. The constructor fills
 * the holder before it is used. Unbind may run only once per binding, because a second call
 * throws.
 */
package com.selsatra.biz_consult.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class ChooseInvitedExpertAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, and that is how a repeated unbind is detected.
   */
  public ChooseInvitedExpertAdapter.ViewHolder target;

  @UiThread
  public ChooseInvitedExpertAdapter$ViewHolder_ViewBinding(ChooseInvitedExpertAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is not of the expected class, so a layout change fails here at bind time rather than as
    // a null view later.
    target.doctorHeadPicImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'"), R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", CircleImageView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.doctorOfficeTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_office_tv, "field 'doctorOfficeTv'"), R.id.doctor_office_tv, "field 'doctorOfficeTv'", TextView.class);
    target.hospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_name_tv, "field 'hospitalNameTv'"), R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
    target.checkImg = Utils.castView(Utils.findRequiredView(source, R.id.check_img, "field 'checkImg'"), R.id.check_img, "field 'checkImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseInvitedExpertAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields marks this binding as used, so any later
    // unbind hits the check above.
    this.target = null;

    target.doctorHeadPicImg = null;
    target.doctorNameTv = null;
    target.doctorOfficeTv = null;
    target.hospitalNameTv = null;
    target.checkImg = null;
  }
}
