package com.selsatra.video_meeting.ui.activity;

import com.selsatra.model_video_meeting.response.MeetingDetailInfo;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the detail load in onResume: binds the returned detail, then closes the
 * progress dialog.
 */
class MeetingSummaryEditActivity$1 implements Consumer {
    public final MeetingSummaryEditActivity activity;

    public MeetingSummaryEditActivity$1(MeetingSummaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        MeetingDetailInfo meetingInfo = (MeetingDetailInfo) obj;
        MeetingSummaryEditActivity.bindMeetingDetail(this.activity, meetingInfo);
        this.activity.showProgressDialog(false, true);
    }
}
