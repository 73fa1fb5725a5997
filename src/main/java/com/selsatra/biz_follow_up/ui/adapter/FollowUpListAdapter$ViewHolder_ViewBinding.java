/*
 * Fills the eight view fields of a follow-up list row holder from the row view and clears them in
 * unbind. Each lookup is required: an absent view or one of the wrong class fails at once with an
 * error naming the field, which is what the description strings are for.
 */
package com.selsatra.biz_follow_up.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_follow_up.R;

public class FollowUpListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FollowUpListAdapter.ViewHolder target;

  @UiThread
  public FollowUpListAdapter$ViewHolder_ViewBinding(FollowUpListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image field is named patientPicImg while its view id is patient_head_pic_img, so the
    // error text names the field, not the id.
    target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.castView(Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv'"), R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.castView(Utils.findRequiredView(source, R.id.age_tv, "field 'ageTv'"), R.id.age_tv, "field 'ageTv'", TextView.class);
    target.stateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
    target.nextDateTv = Utils.castView(Utils.findRequiredView(source, R.id.next_date_tv, "field 'nextDateTv'"), R.id.next_date_tv, "field 'nextDateTv'", TextView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.lastDateTv = Utils.castView(Utils.findRequiredView(source, R.id.last_date_tv, "field 'lastDateTv'"), R.id.last_date_tv, "field 'lastDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpListAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes any later unbind throw; afterwards the holder's views are null,
    // so the holder must not be bound to data again.
    this.target = null;

    target.patientPicImg = null;
    target.nameTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.stateTv = null;
    target.nextDateTv = null;
    target.doctorNameTv = null;
    target.lastDateTv = null;
  }
}
