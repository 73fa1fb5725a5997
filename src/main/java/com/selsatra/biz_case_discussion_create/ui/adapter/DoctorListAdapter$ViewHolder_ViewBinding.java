/*
 * Binds the five views of a doctor list row into a DoctorListAdapter.ViewHolder and releases them
 * again. The constructor looks up each view by id in the row's root view and casts it to the
 * widget type its field expects. unbind then sets those same fields to null, and it may run only
 * once per binding.
 */
package com.selsatra.biz_case_discussion_create.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_case_discussion_create.R;

public class DoctorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  public DoctorListAdapter.ViewHolder target;

  @UiThread
  public DoctorListAdapter$ViewHolder_ViewBinding(DoctorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field if the id is not in the inflated
    // layout, and castView checks that the view has the expected class.
    target.doctorImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_img, "field 'doctorImg'"),
        R.id.doctor_head_img, "field 'doctorImg'", ImageView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"),
        R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.doctorOfficeTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_office_tv, "field 'doctorOfficeTv'"),
        R.id.doctor_office_tv, "field 'doctorOfficeTv'", TextView.class);
    target.hospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_tv, "field 'hospitalTv'"),
        R.id.hospital_tv, "field 'hospitalTv'", TextView.class);
    target.checkImg = Utils.castView(Utils.findRequiredView(source, R.id.check_img, "field 'checkImg'"),
        R.id.check_img, "field 'checkImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields, so the binding counts as released even though the holder
    // keeps its own reference.
    this.target = null;

    target.doctorImg = null;
    target.doctorNameTv = null;
    target.doctorOfficeTv = null;
    target.hospitalTv = null;
    target.checkImg = null;
  }
}
