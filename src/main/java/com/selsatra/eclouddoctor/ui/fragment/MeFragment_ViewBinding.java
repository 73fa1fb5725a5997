/*
 * Connects MeFragment to its inflated layout. The constructor looks up five views by id, checks
 * their types and stores them in the fragment's fields, then attaches debounced click listeners to
 * four rows that call the fragment's click methods. It keeps the four clickable views so unbind
 * can detach their listeners later. unbind clears the fragment's fields, drops those views, and
 * throws if it is called a second time.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null value is how a repeated unbind is detected.
     */
    public MeFragment target;

    /**
     * The four row views are held only so unbind can remove the listeners set on them.
     */
    public View phoneCallView;

    public View feedbackView;

    public View aboutUsView;

    public View settingView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and castView fails when
        // the view has another type. So a layout change that drops or retypes one of these views
        // breaks binding here rather than at first use.
        target.doctorHeadImg = Utils.castView(Utils.findRequiredView(source, R.id.avatar_img, "field 'doctorHeadImg'"), R.id.avatar_img, "field 'doctorHeadImg'", CircleImageView.class);
        target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
        target.doctorTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_title_tv, "field 'doctorTitleTv'"), R.id.doctor_title_tv, "field 'doctorTitleTv'", TextView.class);
        target.departmentTv = Utils.castView(Utils.findRequiredView(source, R.id.department_tv, "field 'departmentTv'"), R.id.department_tv, "field 'departmentTv'", TextView.class);
        target.hospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_tv, "field 'hospitalTv'"), R.id.hospital_tv, "field 'hospitalTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.phone_call_cl, "method 'onClickPhoneCall'");
        phoneCallView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so a quick double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPhoneCall();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_cl, "method 'onClickFeedBack'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFeedBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us_cl, "method 'onClickAboutUS'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAboutUS();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_cl, "method 'clickSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSetting();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // Checked before anything is cleared, so a second call fails fast instead of hitting the
        // already-nulled row views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doctorHeadImg = null;
        target.doctorNameTv = null;
        target.doctorTitleTv = null;
        target.departmentTv = null;
        target.hospitalTv = null;

        // Each anonymous listener captures target. Removing the listeners before dropping the
        // references stops the view hierarchy from keeping the fragment reachable.
        phoneCallView.setOnClickListener(null);
        phoneCallView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
