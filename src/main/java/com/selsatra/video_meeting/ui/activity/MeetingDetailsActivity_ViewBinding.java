/*
 * Connects a MeetingDetailsActivity to the views in its layout and sends clicks on six of those
 * views to the activity's handlers. The constructor finds each view by id under the source view
 * and stores it in the activity's fields. For each clickable view, it also keeps a reference in
 * this object and installs a debounced listener. unbind undoes all of this, so the constructor
 * must run first and unbind can run at most once.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class MeetingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views and clicks. It becomes null once unbind has run, which
     * is how a second unbind is detected.
     */
    public MeetingDetailsActivity target;

    /**
     * These fields hold the views whose listeners this object installed, so that unbind can detach
     * each listener. The anonymous listeners capture target, so a listener left attached would
     * keep the activity reachable from its view.
     */
    public View leaveMeetingView;

    public View enterMeetingView;

    public View copyNumView;

    public View meetingDataView;

    public View memberView;

    public View meetingQrView;

    @UiThread
    public MeetingDetailsActivity_ViewBinding(final MeetingDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_meetingTitle, "field 'tv_meetingTitle'");
        target.tv_meetingTitle = Utils.castView(view, R.id.tv_meetingTitle, "field 'tv_meetingTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_meetingStatu, "field 'tv_meetingStatu'");
        target.tv_meetingStatu = Utils.castView(view, R.id.tv_meetingStatu, "field 'tv_meetingStatu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_meetingTag, "field 'iv_meetingTag'");
        target.iv_meetingTag = Utils.castView(view, R.id.iv_meetingTag, "field 'iv_meetingTag'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_startTimeHm, "field 'tv_startTimeHm'");
        target.tv_startTimeHm = Utils.castView(view, R.id.tv_startTimeHm, "field 'tv_startTimeHm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_endTimeHm, "field 'tv_endTimeHm'");
        target.tv_endTimeHm = Utils.castView(view, R.id.tv_endTimeHm, "field 'tv_endTimeHm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_durtion, "field 'tv_durtion'");
        target.tv_durtion = Utils.castView(view, R.id.tv_durtion, "field 'tv_durtion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_startDate, "field 'tv_startDate'");
        target.tv_startDate = Utils.castView(view, R.id.tv_startDate, "field 'tv_startDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_endDate, "field 'tv_endDate'");
        target.tv_endDate = Utils.castView(view, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_meetingType, "field 'tv_meetingType'");
        target.tv_meetingType = Utils.castView(view, R.id.tv_meetingType, "field 'tv_meetingType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_meetingPeriod, "field 'tv_meetingPeriod'");
        target.tv_meetingPeriod = Utils.castView(view, R.id.tv_meetingPeriod, "field 'tv_meetingPeriod'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_meetingNum, "field 'tv_meetingNum'");
        target.tv_meetingNum = Utils.castView(view, R.id.tv_meetingNum, "field 'tv_meetingNum'", TextView.class);
        // The description names both the field and the click handler because this one view feeds a
        // field and a listener. The same pattern repeats for the next three views.
        view = Utils.findRequiredView(source, R.id.tv_meetingMember, "field 'tv_meetingMember' and method 'onclick_members'");
        target.tv_meetingMember = Utils.castView(view, R.id.tv_meetingMember, "field 'tv_meetingMember'", TextView.class);
        memberView = view;
        // The debouncing listener ignores a click that arrives before its reset has run, so a
        // quick double tap reaches onclick_members only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_members(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_meetingData, "field 'tv_meetingData' and method 'onclick_meetingData'");
        target.tv_meetingData = Utils.castView(view, R.id.tv_meetingData, "field 'tv_meetingData'", TextView.class);
        meetingDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_meetingData(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_enterMeeting, "field 'btn_enterMeeting' and method 'onclick_enterMeeting'");
        target.btn_enterMeeting = Utils.castView(view, R.id.btn_enterMeeting, "field 'btn_enterMeeting'", TextView.class);
        enterMeetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onclick_enterMeeting takes no argument, unlike most handlers here, so the
                // clicked view is not passed on.
                target.onclick_enterMeeting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_leaveMeeting, "field 'btn_leaveMeeting' and method 'onclick_leaveMeeting'");
        target.btn_leaveMeeting = Utils.castView(view, R.id.btn_leaveMeeting, "field 'btn_leaveMeeting'", TextView.class);
        leaveMeetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_leaveMeeting(v);
            }
        });
        // This view is stored as a plain View without castView, so any view class at this id is
        // accepted.
        target.ll_handlerMeeting = Utils.findRequiredView(source, R.id.ll_handlerMeeting, "field 'll_handlerMeeting'");
        // This view and the QR view below have no activity field. They are looked up only to
        // attach listeners, so the activity cannot reach them through this binding.
        view = Utils.findRequiredView(source, R.id.tv_meetingNumCopy, "method 'onclick_copyNum'");
        copyNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_copyNum(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_meetingQR, "method 'onclick_meetingQr'");
        meetingQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_meetingQr();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local before nulling the field lets the method keep clearing the
        // activity's fields, while any later call sees null and throws.
        MeetingDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's view fields stops it from holding views after unbinding. Any
        // code that reads these fields afterwards gets null.
        target.tv_meetingTitle = null;
        target.tv_meetingStatu = null;
        target.iv_meetingTag = null;
        target.tv_startTimeHm = null;
        target.tv_endTimeHm = null;
        target.tv_durtion = null;
        target.tv_startDate = null;
        target.tv_endDate = null;
        target.tv_meetingType = null;
        target.tv_meetingPeriod = null;
        target.tv_meetingNum = null;
        target.tv_meetingMember = null;
        target.tv_meetingData = null;
        target.btn_enterMeeting = null;
        target.btn_leaveMeeting = null;
        target.ll_handlerMeeting = null;

        // Listeners are detached before the references are dropped, because after this method
        // nothing here holds the views that carry them.
        memberView.setOnClickListener(null);
        memberView = null;
        meetingDataView.setOnClickListener(null);
        meetingDataView = null;
        enterMeetingView.setOnClickListener(null);
        enterMeetingView = null;
        leaveMeetingView.setOnClickListener(null);
        leaveMeetingView = null;
        copyNumView.setOnClickListener(null);
        copyNumView = null;
        meetingQrView.setOnClickListener(null);
        meetingQrView = null;
    }
}
