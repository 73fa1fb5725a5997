package com.selsatra.video_meeting.ui.activity;

import com.selsatra.model_video_meeting.response.MeetingDetailInfo;

import io.reactivex.functions.Consumer;

/**
 * Handles the detail returned after registration: closes the dialog, replaces attachments, and
 * rebuilds the grid.
 */
class MeetingDataActvity$9 implements Consumer {
    public final MeetingDataActvity activity;

    public MeetingDataActvity$9(MeetingDataActvity meetingDataActvity) {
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
