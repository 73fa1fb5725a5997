package com.selsatra.video_meeting.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for registering uploaded attachments: closes the progress dialog and shows the
 * message.
 */
class MeetingDataActvity$10 implements Consumer {
    public final MeetingDataActvity activity;

    public MeetingDataActvity$10(MeetingDataActvity meetingDataActvity) {
        this.activity = meetingDataActvity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(th.getMessage());
    }
}
