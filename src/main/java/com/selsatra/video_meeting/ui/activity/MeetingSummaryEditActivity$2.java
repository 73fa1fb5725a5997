package com.selsatra.video_meeting.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the detail load: shows the throwable's message and closes the progress dialog.
 */
class MeetingSummaryEditActivity$2 implements Consumer {
    public final MeetingSummaryEditActivity activity;

    public MeetingSummaryEditActivity$2(MeetingSummaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable throwable = (Throwable) obj;
        this.activity.showToast(throwable.getMessage());
        this.activity.showProgressDialog(false, true);

    }
}
