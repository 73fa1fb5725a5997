/*
 * Receives the meeting address looked up in onClickViewOperation and closes the progress dialog
 * first. It requires both a meeting id and a URL before asking for storage, camera and microphone
 * permissions. The permission outcome goes to MeetingPermissionGrantedAction, which opens the room
 * with this response, or to MeetingPermissionDeniedAction, which only shows a toast.
 */
package com.selsatra.biz_consult.ui.activity;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_operation.response.MeetingResp;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

class MeetingAddressConsumer implements Consumer<MeetingResp> {
    public final ConsultDetailsActivity activity;

    public MeetingAddressConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(MeetingResp meetingResp) throws Exception {
        this.activity.showProgressDialog(false, true);
        if (meetingResp == null || StringUtil.isEmpty(meetingResp.getMeeting_id()) || StringUtil.isEmpty(meetingResp.getUrl())) {
            this.activity.showToast("缺少关键信息,无法进入视频");
            return;
        }
        AndPermission.with(this.activity.activity).runtime().permission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}).onGranted(new MeetingPermissionGrantedAction(this, meetingResp)).onDenied(new MeetingPermissionDeniedAction(this)).start();
    }
}
