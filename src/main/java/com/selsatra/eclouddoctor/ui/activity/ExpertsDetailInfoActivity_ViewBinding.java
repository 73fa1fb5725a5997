/*
 * Binds the detail activity's eight view fields to views found by id under a given root, and
 * clears them again. The constructor fills every field, so the activity's views stay null until it
 * has run. unbind nulls the same fields and its own target reference. Calling unbind a second time
 * throws instead of passing silently.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_circle_imageview.CircleImageView;
import com.selsatra.widget_flowlayout.TagFlowLayout;

/**
 * Holds the activity only between construction and unbind. A null target is how unbind tells that
 * it has already run.
 */
public class ExpertsDetailInfoActivity_ViewBinding implements Unbinder {
    public ExpertsDetailInfoActivity target;

    @UiThread
    public ExpertsDetailInfoActivity_ViewBinding(ExpertsDetailInfoActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredView throws if the id is missing from source, and castView
        // throws if the view is not of the given class. The quoted field text is used in those
        // error messages.
        target.civ_head_pic = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_pic_img, "field 'civ_head_pic'"), R.id.doctor_head_pic_img, "field 'civ_head_pic'", CircleImageView.class);
        target.tv_doctor_name = Utils.castView(Utils.findRequiredView(source, R.id.tv_doctor_name, "field 'tv_doctor_name'"), R.id.tv_doctor_name, "field 'tv_doctor_name'", TextView.class);
        target.tv_doctor_title = Utils.castView(Utils.findRequiredView(source, R.id.tv_doctor_title, "field 'tv_doctor_title'"), R.id.tv_doctor_title, "field 'tv_doctor_title'", TextView.class);
        target.tv_hospital_name = Utils.castView(Utils.findRequiredView(source, R.id.tv_hospital_name, "field 'tv_hospital_name'"), R.id.tv_hospital_name, "field 'tv_hospital_name'", TextView.class);
        target.tv_dept = Utils.castView(Utils.findRequiredView(source, R.id.tv_dept, "field 'tv_dept'"), R.id.tv_dept, "field 'tv_dept'", TextView.class);
        target.tv_goodAt = Utils.castView(Utils.findRequiredView(source, R.id.tv_goodAt, "field 'tv_goodAt'"), R.id.tv_goodAt, "field 'tv_goodAt'", TextView.class);
        target.tv_brief = Utils.castView(Utils.findRequiredView(source, R.id.tv_brief, "field 'tv_brief'"), R.id.tv_brief, "field 'tv_brief'", TextView.class);
        target.fl_tagInfo = Utils.castView(Utils.findRequiredView(source, R.id.fl_tagInfo, "field 'fl_tagInfo'"), R.id.fl_tagInfo, "field 'fl_tagInfo'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertsDetailInfoActivity target = this.target;
        // A null target means the bindings were already cleared, so the second call fails with
        // this message.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later call meets the guard above.
        this.target = null;

        // After this the activity's view fields are null. Any code that touches them after unbind
        // will get a NullPointerException.
        target.civ_head_pic = null;
        target.tv_doctor_name = null;
        target.tv_doctor_title = null;
        target.tv_hospital_name = null;
        target.tv_dept = null;
        target.tv_goodAt = null;
        target.tv_brief = null;
        target.fl_tagInfo = null;
    }
}
