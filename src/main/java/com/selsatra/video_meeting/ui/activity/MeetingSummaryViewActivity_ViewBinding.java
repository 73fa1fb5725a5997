/*
 * Attaches MeetingSummaryViewActivity to its inflated layout. The constructor resolves nine views
 * by id into the activity's fields and sends clicks on tv_copySummary to copySummary. unbind
 * reverses this exactly once and sets those fields to null. MembersLayoutRunnable relies on that
 * null when it checks tv_persons after its delay.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class MeetingSummaryViewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null value is what marks the bindings as
     * cleared.
     */
    public MeetingSummaryViewActivity target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    public View copySummaryView;

    @UiThread
    public MeetingSummaryViewActivity_ViewBinding(final MeetingSummaryViewActivity target, View source) {
        this.target = target;
        // Each lookup throws when the id is absent from source or the view has another type,
        // naming the field in the message. title_tv is found in the same source view as the
        // content fields.
        target.title_tv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv'"), R.id.title_tv, "field 'title_tv'", TextView.class);
        target.tv_meetingTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_meetingTitle, "field 'tv_meetingTitle'"), R.id.tv_meetingTitle, "field 'tv_meetingTitle'", TextView.class);
        target.tv_meetingTimeRange = Utils.castView(Utils.findRequiredView(source, R.id.tv_meetingTimeRange, "field 'tv_meetingTimeRange'"), R.id.tv_meetingTimeRange, "field 'tv_meetingTimeRange'", TextView.class);
        target.tv_persons = Utils.castView(Utils.findRequiredView(source, R.id.tv_persons, "field 'tv_persons'"), R.id.tv_persons, "field 'tv_persons'", TextView.class);
        target.tv_content = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'", TextView.class);
        target.ll_suggestInfo = Utils.castView(Utils.findRequiredView(source, R.id.ll_suggestInfo, "field 'll_suggestInfo'"), R.id.ll_suggestInfo, "field 'll_suggestInfo'", LinearLayout.class);
        target.ll_suggestList = Utils.castView(Utils.findRequiredView(source, R.id.ll_suggestList, "field 'll_suggestList'"), R.id.ll_suggestList, "field 'll_suggestList'", LinearLayout.class);
        target.tv_summaryName = Utils.castView(Utils.findRequiredView(source, R.id.tv_summaryName, "field 'tv_summaryName'"), R.id.tv_summaryName, "field 'tv_summaryName'", TextView.class);
        target.tv_summaryTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_summaryTime, "field 'tv_summaryTime'"), R.id.tv_summaryTime, "field 'tv_summaryTime'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_copySummary, "method 'copySummary'");
        this.copySummaryView = view;
        // Taps in quick succession are debounced, so a rapid double tap copies and toasts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copySummary();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingSummaryViewActivity target = this.target;
        if (target == null) {
            // Calling unbind a second time throws instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title_tv = null;
            target.tv_meetingTitle = null;
            target.tv_meetingTimeRange = null;
            // After this, a pending MembersLayoutRunnable finds tv_persons null and skips its
            // update.
            target.tv_persons = null;
            target.tv_content = null;
            target.ll_suggestInfo = null;
            target.ll_suggestList = null;
            target.tv_summaryName = null;
            target.tv_summaryTime = null;
            this.copySummaryView.setOnClickListener(null);
            this.copySummaryView = null;
        }
    }
}
