/*
 * Binds the five views of the doctor card into DoctorInfoDialog's fields, by id and type, and
 * clears them again in unbind. There are no click handlers, so unbind has no listeners to remove.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class DoctorInfoDialog_ViewBinding implements Unbinder {
  public DoctorInfoDialog target;

  @UiThread
  public DoctorInfoDialog_ViewBinding(DoctorInfoDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so layout errors
    // surface when the dialog binds.
    target.doctorHeadPicImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'"), R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", CircleImageView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.doctorTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_title_tv, "field 'doctorTitleTv'"), R.id.doctor_title_tv, "field 'doctorTitleTv'", TextView.class);
    target.hospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_name_tv, "field 'hospitalNameTv'"), R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
    target.introductionTv = Utils.castView(Utils.findRequiredView(source, R.id.introduction_tv, "field 'introductionTv'"), R.id.introduction_tv, "field 'introductionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorInfoDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means a second unbind throws at the check above. The dialog's fields
    // are then set to null, so they must not be used after onDestroyView.
    this.target = null;

    target.doctorHeadPicImg = null;
    target.doctorNameTv = null;
    target.doctorTitleTv = null;
    target.hospitalNameTv = null;
    target.introductionTv = null;
  }
}
