package com.selsatra.video_meeting.ui.activity;

import android.view.Gravity;

/**
 * Delayed pass that sets the member list after layout and left-aligns it when it wraps onto more
 * than one line.
 */
class MeetingSummaryViewActivity$1 implements Runnable {
    public final MeetingSummaryViewActivity activity;

    public MeetingSummaryViewActivity$1(MeetingSummaryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null checks cover views already cleared by unbinding before the delay ends.
        if (this.activity.meetingInfo != null) {
            if (this.activity.tv_persons != null) {
                // 参会人员
                this.activity.tv_persons.setText(this.activity.meetingInfo.getMeetingMembers());
                if (this.activity.tv_persons.getLineCount() > 1) {
                    this.activity.tv_persons.setGravity(Gravity.LEFT);
                }
            }
        }
    }
}
