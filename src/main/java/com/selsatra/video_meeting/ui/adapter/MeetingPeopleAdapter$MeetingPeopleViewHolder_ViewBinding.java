/*
 * Copies the row's views into the fields of a MeetingPeopleAdapter.MeetingPeopleViewHolder when it
 * is constructed, and clears them again in unbind. The constructor must run on the UI thread, with
 * source being the inflated row. unbind may run only once, because a second call finds target null
 * and throws.
 */
package com.selsatra.video_meeting.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class MeetingPeopleAdapter$MeetingPeopleViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  public MeetingPeopleAdapter.MeetingPeopleViewHolder target;

  @UiThread
  public MeetingPeopleAdapter$MeetingPeopleViewHolder_ViewBinding(
      MeetingPeopleAdapter.MeetingPeopleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source, and
    // castView does the same if the view is not of the given class.
    target.cl_item = Utils.findRequiredView(source, R.id.cl_item, "field 'cl_item'");
    target.doctorImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_img, "field 'doctorImg'"), R.id.doctor_head_img, "field 'doctorImg'", CircleImageView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.tv_doctorOffice = Utils.castView(Utils.findRequiredView(source, R.id.doctor_office_tv, "field 'tv_doctorOffice'"), R.id.doctor_office_tv, "field 'tv_doctorOffice'", TextView.class);
    target.tv_tag = Utils.castView(Utils.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'"), R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingPeopleAdapter.MeetingPeopleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_item = null;
    target.doctorImg = null;
    target.doctorNameTv = null;
    target.tv_doctorOffice = null;
    target.tv_tag = null;
  }
}
