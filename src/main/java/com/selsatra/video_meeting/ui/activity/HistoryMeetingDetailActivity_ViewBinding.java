/*
 * Connects HistoryMeetingDetailActivity's annotated fields and click methods to the views inside
 * the given source view. Each required view is looked up by id, checked as a TextView and stored
 * in the target's field. Three of the views get debouncing click listeners that forward to the
 * activity's onclick methods. Those three views are also kept here so that unbind can detach the
 * listeners, and unbind then nulls every field it set.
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

public class HistoryMeetingDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and used by unbind to detect a second call.
     */
    public HistoryMeetingDetailActivity target;

    /**
     * These views are kept only so their listeners can be removed. ll_members has no field in the
     * activity, so this is the sole reference to it.
     */
    public View summaryClickView; public View dataClickView; public View membersClickView;

    @UiThread
    public HistoryMeetingDetailActivity_ViewBinding(HistoryMeetingDetailActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks the id, and castView throws if the view is
        // not a TextView. The quoted text names the field in that error.
        target.tv_meetingType = Utils.castView(Utils.findRequiredView(source, R.id.tv_meetingType, "field 'tv_meetingType'"), R.id.tv_meetingType, "field 'tv_meetingType'", TextView.class);
        target.tv_meetingTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_meetingTitle, "field 'tv_meetingTitle'"), R.id.tv_meetingTitle, "field 'tv_meetingTitle'", TextView.class);
        target.tv_subTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_subTime, "field 'tv_subTime'"), R.id.tv_subTime, "field 'tv_subTime'", TextView.class);
        target.tv_startTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_startTime, "field 'tv_startTime'"), R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
        target.tv_endTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime'"), R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
        target.tv_timeLength = Utils.castView(Utils.findRequiredView(source, R.id.tv_timeLength, "field 'tv_timeLength'"), R.id.tv_timeLength, "field 'tv_timeLength'", TextView.class);
        target.tv_meetingID = Utils.castView(Utils.findRequiredView(source, R.id.tv_meetingID, "field 'tv_meetingID'"), R.id.tv_meetingID, "field 'tv_meetingID'", TextView.class);
        target.tv_meetingCompere = Utils.castView(Utils.findRequiredView(source, R.id.tv_meetingCompere, "field 'tv_meetingCompere'"), R.id.tv_meetingCompere, "field 'tv_meetingCompere'", TextView.class);
        target.tv_meetingMembers = Utils.castView(Utils.findRequiredView(source, R.id.tv_meetingMembers, "field 'tv_meetingMembers'"), R.id.tv_meetingMembers, "field 'tv_meetingMembers'", TextView.class);
        // A single lookup serves both the field and the click listener, so the error text names
        // both of them.
        View view = Utils.findRequiredView(source, R.id.tv_meetingSummary, "field 'tv_meetingSummary' and method 'onclick_meetingSummary'");
        target.tv_meetingSummary = Utils.castView(view, R.id.tv_meetingSummary, "field 'tv_meetingSummary'", TextView.class);
        summaryClickView = view;
        // ButterKnife's debouncing listener ignores a click that follows another one too closely,
        // so one quick double tap starts only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_meetingSummary(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_meetingData, "field 'tv_meetingData' and method 'onclick_meetingData'");
        target.tv_meetingData = Utils.castView(view, R.id.tv_meetingData, "field 'tv_meetingData'", TextView.class);
        dataClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_meetingData(v);
            }
        });
        // This view is bound for its click method only, with no field assignment.
        view = Utils.findRequiredView(source, R.id.ll_members, "method 'onclick_members'");
        membersClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_members(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a second unbind fails the check instead of clearing twice.
        HistoryMeetingDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_meetingType = null;
        target.tv_meetingTitle = null;
        target.tv_subTime = null;
        target.tv_startTime = null;
        target.tv_endTime = null;
        target.tv_timeLength = null;
        target.tv_meetingID = null;
        target.tv_meetingCompere = null;
        target.tv_meetingMembers = null;
        target.tv_meetingSummary = null;
        target.tv_meetingData = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, and through
        // them the activity, reachable.
        summaryClickView.setOnClickListener(null);
        summaryClickView = null;
        dataClickView.setOnClickListener(null);
        dataClickView = null;
        membersClickView.setOnClickListener(null);
        membersClickView = null;
    }
}
