/*
 * Binds the five views of a doctor-list row, including the hospital text, to the public fields of
 * DoctorListAdapter.ViewHolder and clears them on unbind. The constructor finds each view by id
 * and casts it to its field's type. unbind first nulls its own reference to the holder, so a
 * repeated call throws instead of clearing again.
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

public class DoctorListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind; null afterwards means the bindings
     * are already gone.
     */
    public DoctorListAdapter.ViewHolder target;

    @UiThread
    public DoctorListAdapter$ViewHolder_ViewBinding(DoctorListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each view is found by id in the row and cast to the field's type; the quoted field
        // description is only text passed to those calls.
        target.doctorImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_img, "field 'doctorImg'"), R.id.doctor_head_img, "field 'doctorImg'", CircleImageView.class);
        target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
        target.doctorOfficeTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_office_tv, "field 'doctorOfficeTv'"), R.id.doctor_office_tv, "field 'doctorOfficeTv'", TextView.class);
        target.hospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_tv, "field 'hospitalTv'"), R.id.hospital_tv, "field 'hospitalTv'", TextView.class);
        target.checkImg = Utils.castView(Utils.findRequiredView(source, R.id.check_img, "field 'checkImg'"), R.id.check_img, "field 'checkImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorListAdapter.ViewHolder target = this.target;
        // Clearing target before the field resets is what makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doctorImg = null;
        target.doctorNameTv = null;
        target.doctorOfficeTv = null;
        target.hospitalTv = null;
        target.checkImg = null;
    }
}
