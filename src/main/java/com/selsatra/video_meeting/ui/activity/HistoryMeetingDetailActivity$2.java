package com.selsatra.video_meeting.ui.activity;

import io.reactivex.functions.Consumer;

 /**
  * Error callback. It closes the progress dialog and shows the throwable's message as a toast, and
  * meetingInfo keeps its previous value.
  */
 class HistoryMeetingDetailActivity$2 implements Consumer {
    public final HistoryMeetingDetailActivity activity;

    public HistoryMeetingDetailActivity$2(HistoryMeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(((Throwable) throwable).getMessage());
    }
}
