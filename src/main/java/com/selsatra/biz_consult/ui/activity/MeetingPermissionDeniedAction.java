/*
 * Runs when the meeting permission request is denied and tells the user the video cannot be
 * entered; no room is opened.
 */
package com.selsatra.biz_consult.ui.activity;

import com.yanzhenjie.permission.Action;

import java.util.List;

class MeetingPermissionDeniedAction implements Action<List<String>> {
    public final MeetingAddressConsumer meetingConsumer;

    public MeetingPermissionDeniedAction(MeetingAddressConsumer meetingConsumer) {
        this.meetingConsumer = meetingConsumer;
    }

    @Override
    public void onAction(List<String> permissions) {
        this.meetingConsumer.activity.showToast("权限被拒,无法进入视频");
    }
}
