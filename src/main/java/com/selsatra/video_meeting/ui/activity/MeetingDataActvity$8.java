package com.selsatra.video_meeting.ui.activity;

import com.selsatra.lib_photo_picker.bean.ImageItem;

import io.reactivex.functions.Function;

import java.io.File;

/**
 * Maps each picked ImageItem to an upload of the local file at its path. The path is used as
 * given.
 */
class MeetingDataActvity$8 implements Function {
    public final MeetingDataActvity activity;

    public MeetingDataActvity$8(MeetingDataActvity meetingDataActvity) {
        this.activity = meetingDataActvity;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        ImageItem imageItem = (ImageItem) obj;
        return this.activity.meetingManager.uploadAttachment(new File(imageItem.path));
    }
}
