/*
 * Opens the video room once the meeting permissions are granted. It passes the room name, URL and
 * user name from the meeting response, plus the organizer name cached by the activity as host.
 */
package com.selsatra.biz_consult.ui.activity;

import android.content.Intent;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_operation.response.MeetingResp;
import com.yanzhenjie.permission.Action;

import java.util.List;

class MeetingPermissionGrantedAction implements Action<List<String>> {
    public final MeetingAddressConsumer meetingConsumer;
    public final MeetingResp meetingResp;

    public MeetingPermissionGrantedAction(MeetingAddressConsumer meetingConsumer, MeetingResp meetingResp) {
        this.meetingConsumer = meetingConsumer;
        this.meetingResp = meetingResp;
    }

    @Override
    public void onAction(List<String> permissions) {
        Intent intent = new Intent(this.meetingConsumer.activity.activity, RoomActivity.class);
        intent.putExtra("MEET_ROOM_ID", this.meetingResp.getRoom_name());
        intent.putExtra("MEET_URL", this.meetingResp.getUrl());
        intent.putExtra("MEET_USER_NAME", this.meetingResp.getName());
        intent.putExtra("MEET_HOST_NAME", this.meetingConsumer.activity.organizerName);
        // An empty account is not sent at all. A non-numeric account is sent as 0 instead of
        // failing, e.g. 1024 is sent as 1024 and abc as 0.
        if (!StringUtil.isEmpty(this.meetingResp.getAccount())) {
            int account = 0;
            try {
                account = Integer.parseInt(this.meetingResp.getAccount());
            } catch (NumberFormatException ignored) {
                // 账号不是数字时使用 0
            }
            intent.putExtra("ACCOUNT", account);
        }
        // The app key extra is added only when the response carries meeting settings.
        if (this.meetingResp.getMeetingSetting() != null) {
            AppHelpers.putAppKeyExtra(this.meetingResp, intent, "APP_KEY");
        }
        this.meetingConsumer.activity.startActivity(intent);
    }
}
