/*
 * Connects MeetingAddPeopleActivity's two tab text views and its pager to the source view, and
 * wires four debouncing click listeners: the two tabs, the title-bar back icon and the confirm
 * button. Each view is looked up by id, and a missing view or a wrong type throws. The four
 * clickable views are kept here so that unbind can detach their listeners after nulling the
 * target's fields.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.widget.NoScrollViewPager;

public class MeetingAddPeopleActivity_ViewBinding implements Unbinder {
    public MeetingAddPeopleActivity target;

    /**
     * The back and confirm views have no field in the activity, so these fields are the only
     * references used to remove their listeners.
     */
    public View lastMeetingPeopleClickView; public View allDoctorClickView; public View backClickView; public View confirmClickView;

    @UiThread
    public MeetingAddPeopleActivity_ViewBinding(MeetingAddPeopleActivity target, View source) {
        this.target = target;

        // One lookup feeds both the field and the listener, so the error text names both of them.
        View view = Utils.findRequiredView(source, R.id.tv_lastMeetingPeople, "field 'tv_lastMeetingPeople' and method 'onclick_lastMeetingPeople'");
        target.tv_lastMeetingPeople = Utils.castView(view, R.id.tv_lastMeetingPeople, "field 'tv_lastMeetingPeople'", TextView.class);
        lastMeetingPeopleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_lastMeetingPeople(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_allDoctor, "field 'tv_allDoctor' and method 'onclick_allDoctor'");
        target.tv_allDoctor = Utils.castView(view, R.id.tv_allDoctor, "field 'tv_allDoctor'", TextView.class);
        allDoctorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_allDoctor(v);
            }
        });
        // The pager is only bound to a field, and it gets no click listener.
        target.vp_content = Utils.castView(Utils.findRequiredView(source, R.id.vp_content, "field 'vp_content'"), R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
        // The method name 'onclicl_back' matches the activity's method exactly.
        view = Utils.findRequiredView(source, R.id.title_left_icon, "method 'onclicl_back'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclicl_back(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onclick_confirm'");
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_confirm(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingAddPeopleActivity target = this.target;
        // A second unbind throws here, because the target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_lastMeetingPeople = null;
        target.tv_allDoctor = null;
        target.vp_content = null;

        // All four listeners are detached so that none of them keeps the activity reachable.
        lastMeetingPeopleClickView.setOnClickListener(null);
        lastMeetingPeopleClickView = null;
        allDoctorClickView.setOnClickListener(null);
        allDoctorClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
