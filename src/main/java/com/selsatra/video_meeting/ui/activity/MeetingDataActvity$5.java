package com.selsatra.video_meeting.ui.activity;

import com.selsatra.model_video_meeting.response.MeetingDetailInfo;

import io.reactivex.functions.Consumer;

/**
 * Handles the meeting-detail result: closes the dialog, replaces attachments, and rebuilds the
 * grid from them.
 */
class MeetingDataActvity$5 implements Consumer {
    public final MeetingDataActvity activity;

    public MeetingDataActvity$5(MeetingDataActvity meetingDataActvity) {
        this.activity = meetingDataActvity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        MeetingDetailInfo meetingDetailInfo = (MeetingDetailInfo) obj;
        this.activity.showProgressDialog(false, true);
        this.activity.attachments = meetingDetailInfo.getAttachments();
        this.activity.loadAttachmentImages();
    }
}
