/*
 * Binds the four row views of an AddMeetingPeopleViewHolder from an inflated row and releases them
 * again. The constructor looks up each view by id in the source view, throws when a view is absent
 * or has the wrong type, and stores it on the holder. unbind then clears those same fields.
 */
package com.selsatra.biz_notify.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class AddDefaultPeopleAdapter$AddMeetingPeopleViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which lets a second unbind be detected.
     */
    public AddDefaultPeopleAdapter.AddMeetingPeopleViewHolder target;

    @UiThread
    public AddDefaultPeopleAdapter$AddMeetingPeopleViewHolder_ViewBinding(AddDefaultPeopleAdapter.AddMeetingPeopleViewHolder target, View source) {
        this.target = target;

        target.doctorImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_img, "field 'doctorImg'"), R.id.doctor_head_img, "field 'doctorImg'", CircleImageView.class);
        target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
        target.tv_doctorOffice = Utils.castView(Utils.findRequiredView(source, R.id.doctor_office_tv, "field 'tv_doctorOffice'"), R.id.doctor_office_tv, "field 'tv_doctorOffice'", TextView.class);
        target.checkImg = Utils.castView(Utils.findRequiredView(source, R.id.check_img, "field 'checkImg'"), R.id.check_img, "field 'checkImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDefaultPeopleAdapter.AddMeetingPeopleViewHolder target = this.target;
        // unbind may run only once per binding, because a second call finds the target already
        // cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doctorImg = null;
        target.doctorNameTv = null;
        target.tv_doctorOffice = null;
        target.checkImg = null;
    }
}
