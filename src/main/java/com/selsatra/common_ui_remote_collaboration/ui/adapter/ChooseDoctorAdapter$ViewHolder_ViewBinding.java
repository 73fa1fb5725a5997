/*
 * Fills the view fields of one ChooseDoctorAdapter.ViewHolder from its row view and clears them on
 * unbind. ButterKnife.bind in that holder's constructor finds this class by name: the holder's
 * binary class name with _ViewBinding appended. Each lookup goes through the R ids of the row
 * layout that the adapter inflates.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class ChooseDoctorAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; a second unbind call sees the null and throws instead of clearing
     * the fields twice.
     */
    public ChooseDoctorAdapter.ViewHolder target;

    @UiThread
    public ChooseDoctorAdapter$ViewHolder_ViewBinding(ChooseDoctorAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field when the row layout lacks
        // the id or the view has a different type, so a layout change that renames or retypes a
        // view fails at bind time.
        target.doctorHeadPicImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'"), R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", CircleImageView.class);
        target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
        target.departmentNameTv = Utils.castView(Utils.findRequiredView(source, R.id.department_name_tv, "field 'departmentNameTv'"), R.id.department_name_tv, "field 'departmentNameTv'", TextView.class);
        target.hospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_name_tv, "field 'hospitalNameTv'"), R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
        target.checkIv = Utils.castView(Utils.findRequiredView(source, R.id.check_iv, "field 'checkIv'"), R.id.check_iv, "field 'checkIv'", ImageView.class);
        target.checkFl = Utils.castView(Utils.findRequiredView(source, R.id.check_fl, "field 'checkFl'"), R.id.check_fl, "field 'checkFl'", LinearLayout.class);
        target.iv_call_phone = Utils.castView(Utils.findRequiredView(source, R.id.iv_call_phone, "field 'iv_call_phone'"), R.id.iv_call_phone, "field 'iv_call_phone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local and nulls the field before clearing the holder's views.
        ChooseDoctorAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the holder's fields releases its references to the row's views.
        target.doctorHeadPicImg = null;
        target.doctorNameTv = null;
        target.departmentNameTv = null;
        target.hospitalNameTv = null;
        target.checkIv = null;
        target.checkFl = null;
        target.iv_call_phone = null;
    }
}
