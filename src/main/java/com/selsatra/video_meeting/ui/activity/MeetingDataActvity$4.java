package com.selsatra.video_meeting.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for a remote delete; it only shows the message, with no dialog to close.
 */
class MeetingDataActvity$4 implements Consumer {
    public final MeetingDataActvity activity;

    public MeetingDataActvity$4(MeetingDataActvity meetingDataActvity) {
        this.activity = meetingDataActvity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.activity.showToast(((Throwable) obj).getMessage());
    }
}
