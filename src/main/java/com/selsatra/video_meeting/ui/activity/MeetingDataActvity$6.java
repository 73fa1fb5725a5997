package com.selsatra.video_meeting.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the meeting-detail fetch; closes the dialog opened before the request.
 */
class MeetingDataActvity$6 implements Consumer {
    public final MeetingDataActvity activity;

    public MeetingDataActvity$6(MeetingDataActvity meetingDataActvity) {
        this.activity = meetingDataActvity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(th.getMessage());
    }
}
