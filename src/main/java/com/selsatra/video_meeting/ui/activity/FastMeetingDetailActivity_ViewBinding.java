/*
 * Connects the activity's layout to its fields and click handlers, and later detaches them. The
 * constructor looks up each view by id, assigns it to the matching activity field, and attaches
 * click listeners to the share, enter and copy views, saving those three views so that unbind can
 * clear their listeners. unbind nulls every bound field and may be called only once.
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
import com.selsatra.widget_switch_button.SwitchButton;

public class FastMeetingDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; nulling it in unbind marks the binding as cleared.
     */
    public FastMeetingDetailActivity target;

    /**
     * Stored only so unbind can remove the click listener it was given.
     */
    public View shareView;

    public View enterView;

    public View copyView;

    @UiThread
    public FastMeetingDetailActivity_ViewBinding(final FastMeetingDetailActivity target, View source) {
        this.target = target;
        int i = R.id.tv_meetingName;
        target.tv_meetingName = Utils.castView(Utils.findRequiredView(source, i, "field 'tv_meetingName'"), i, "field 'tv_meetingName'", TextView.class);
        i = R.id.tv_meetingStatu;
        target.tv_meetingStatu = Utils.castView(Utils.findRequiredView(source, i, "field 'tv_meetingStatu'"), i, "field 'tv_meetingStatu'", TextView.class);
        i = R.id.tv_time;
        target.tv_time = Utils.castView(Utils.findRequiredView(source, i, "field 'tv_time'"), i, "field 'tv_time'", TextView.class);
        i = R.id.tv_date;
        target.tv_date = Utils.castView(Utils.findRequiredView(source, i, "field 'tv_date'"), i, "field 'tv_date'", TextView.class);
        i = R.id.tv_meetingRoomNum;
        target.tv_meetingRoomNum = Utils.castView(Utils.findRequiredView(source, i, "field 'tv_meetingRoomNum'"), i, "field 'tv_meetingRoomNum'", TextView.class);
        i = R.id.tv_meetingCompere;
        target.tv_meetingCompere = Utils.castView(Utils.findRequiredView(source, i, "field 'tv_meetingCompere'"), i, "field 'tv_meetingCompere'", TextView.class);
        i = R.id.swb_mic;
        target.mMicBtn = Utils.castView(Utils.findRequiredView(source, i, "field 'mMicBtn'"), i, "field 'mMicBtn'", SwitchButton.class);
        i = R.id.swb_spk;
        target.mSpeakerBtn = Utils.castView(Utils.findRequiredView(source, i, "field 'mSpeakerBtn'"), i, "field 'mSpeakerBtn'", SwitchButton.class);
        i = R.id.swb_camera;
        target.mVideoBtn = Utils.castView(Utils.findRequiredView(source, i, "field 'mVideoBtn'"), i, "field 'mVideoBtn'", SwitchButton.class);
        // Stored as a plain View with no cast, since the activity field is declared as View.
        target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        View view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShare'");
        this.shareView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after a previous one,
        // limiting duplicate share, join or copy calls from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShare(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClickEntry'");
        this.enterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEntry();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onclick_copy'");
        this.copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick_copy(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FastMeetingDetailActivity fastMeetingDetailActivity = this.target;
        if (fastMeetingDetailActivity != null) {
            this.target = null;
            fastMeetingDetailActivity.tv_meetingName = null;
            fastMeetingDetailActivity.tv_meetingStatu = null;
            fastMeetingDetailActivity.tv_time = null;
            fastMeetingDetailActivity.tv_date = null;
            fastMeetingDetailActivity.tv_meetingRoomNum = null;
            fastMeetingDetailActivity.tv_meetingCompere = null;
            fastMeetingDetailActivity.mMicBtn = null;
            fastMeetingDetailActivity.mSpeakerBtn = null;
            fastMeetingDetailActivity.mVideoBtn = null;
            fastMeetingDetailActivity.ll_bottom = null;
            // Listeners are removed so the views no longer reference the activity through their
            // click handlers.
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.enterView.setOnClickListener(null);
            this.enterView = null;
            this.copyView.setOnClickListener(null);
            this.copyView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
