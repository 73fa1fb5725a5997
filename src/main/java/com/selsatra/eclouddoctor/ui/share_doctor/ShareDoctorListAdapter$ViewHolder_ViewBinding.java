/*
 * Binds one doctor-list row. The constructor looks up the avatar, name, office, hospital and
 * check-image views by id in the row view and stores them on the
 * ShareDoctorListAdapter.ViewHolder. No listeners are attached here, so unbind only nulls those
 * five fields and refuses a second call.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class ShareDoctorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShareDoctorListAdapter.ViewHolder target;

  @UiThread
  public ShareDoctorListAdapter$ViewHolder_ViewBinding(ShareDoctorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a row layout missing any of these ids or holding a view of
    // another type makes holder creation throw.
    target.doctorImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_img, "field 'doctorImg'"), R.id.doctor_head_img, "field 'doctorImg'", ImageView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.doctorOfficeTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_office_tv, "field 'doctorOfficeTv'"), R.id.doctor_office_tv, "field 'doctorOfficeTv'", TextView.class);
    target.hospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_tv, "field 'hospitalTv'"), R.id.hospital_tv, "field 'hospitalTv'", TextView.class);
    target.checkImg = Utils.castView(Utils.findRequiredView(source, R.id.check_img, "field 'checkImg'"), R.id.check_img, "field 'checkImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDoctorListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.doctorImg = null;
    target.doctorNameTv = null;
    target.doctorOfficeTv = null;
    target.hospitalTv = null;
    target.checkImg = null;
  }
}
