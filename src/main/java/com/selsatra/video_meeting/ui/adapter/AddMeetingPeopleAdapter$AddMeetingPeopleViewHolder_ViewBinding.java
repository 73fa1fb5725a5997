/*
 * Binds the four views of an add-people row to the public fields of
 * AddMeetingPeopleAdapter.AddMeetingPeopleViewHolder and clears them again on unbind. The
 * constructor looks up each view by id in the row and casts it to the field's type. unbind clears
 * the held holder before nulling its fields, so a second call fails instead of running twice.
 */
package com.selsatra.video_meeting.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class AddMeetingPeopleAdapter$AddMeetingPeopleViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder that receives the views; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    public AddMeetingPeopleAdapter.AddMeetingPeopleViewHolder target;

    @UiThread
    public AddMeetingPeopleAdapter$AddMeetingPeopleViewHolder_ViewBinding(AddMeetingPeopleAdapter.AddMeetingPeopleViewHolder target, View source) {
        this.target = target;

        // The quoted field description is only text passed to the lookup and cast calls; the id
        // and the class decide which view is bound and how it is cast.
        target.doctorImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_img, "field 'doctorImg'"), R.id.doctor_head_img, "field 'doctorImg'", CircleImageView.class);
        target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
        target.tv_doctorOffice = Utils.castView(Utils.findRequiredView(source, R.id.doctor_office_tv, "field 'tv_doctorOffice'"), R.id.doctor_office_tv, "field 'tv_doctorOffice'", TextView.class);
        target.checkImg = Utils.castView(Utils.findRequiredView(source, R.id.check_img, "field 'checkImg'"), R.id.check_img, "field 'checkImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMeetingPeopleAdapter.AddMeetingPeopleViewHolder target = this.target;
        // A second unbind finds target already null and throws, so the holder's fields are cleared
        // at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doctorImg = null;
        target.doctorNameTv = null;
        target.tv_doctorOffice = null;
        target.checkImg = null;
    }
}
