package com.selsatra.video_meeting.ui.activity;

import com.selsatra.lib_photo_picker.view.PicsRecyclerView;

import io.reactivex.functions.Consumer;

/**
 * Success handler for a remote delete. It removes the item at the position captured when delete
 * was tapped, then rebinds the whole grid.
 */
class MeetingDataActvity$3 implements Consumer {
    public final int position;
    public final MeetingDataActvity activity;

    public MeetingDataActvity$3(MeetingDataActvity meetingDataActvity, int position) {
        this.activity = meetingDataActvity;
        this.position = position;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.activity.showToast("删除成功");
        this.activity.rvPics.getImageItems().remove(this.position);
        PicsRecyclerView picsRecyclerView = this.activity.rvPics;
        picsRecyclerView.setImageDatas(picsRecyclerView.getImageItems());
    }
}
