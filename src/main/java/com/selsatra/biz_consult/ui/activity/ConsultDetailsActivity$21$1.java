package com.selsatra.biz_consult.ui.activity;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * If any requested permission is denied, the room is not opened.
 */
class ConsultDetailsActivity$21$1 implements Action<List<String>> {
    public final ConsultDetailsActivity$21 meetingConsumer;

    public ConsultDetailsActivity$21$1(ConsultDetailsActivity$21 meetingConsumer) {
        this.meetingConsumer = meetingConsumer;
    }

    @Override
    public void onAction(List<String> permissions) {
        this.meetingConsumer.activity.showToast("权限被拒,无法进入视频");
    }
}
