/*
 * Finds the six views of a history list row by resource id and stores them in the holder's fields,
 * then clears them on unbind. The first unbind releases the holder, and any later unbind throws.
 */
package com.selsatra.biz_medical.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IDCASHistoryListAdapter.ViewHolder target;

  @UiThread
  public IDCASHistoryListAdapter$ViewHolder_ViewBinding(IDCASHistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the row layout with the cast type, or the lookup fails; checkSelImg is
    // the only ImageView here.
    target.timeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'", TextView.class);
    target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
    target.checkSelImg = Utils.castView(Utils.findRequiredView(source, R.id.check_sel_img, "field 'checkSelImg'"), R.id.check_sel_img, "field 'checkSelImg'", ImageView.class);
    target.checkInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv'"), R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
    target.applyDoctorTv = Utils.castView(Utils.findRequiredView(source, R.id.apply_doctor_tv, "field 'applyDoctorTv'"), R.id.apply_doctor_tv, "field 'applyDoctorTv'", TextView.class);
    target.checkHospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_tv, "field 'checkHospitalTv'"), R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCASHistoryListAdapter.ViewHolder target = this.target;
    if (target == null) {
      // Reached when unbind runs a second time, since the first call nulled target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this the holder's fields are null, so binding into it again would throw.
    target.timeTv = null;
    target.typeTv = null;
    target.checkSelImg = null;
    target.checkInfoTv = null;
    target.applyDoctorTv = null;
    target.checkHospitalTv = null;
  }
}
