package com.selsatra.eclouddoctor.component.message;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_operation.response.MeetingResp;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

/**
 * Only a non-null response with a non-empty meeting id and URL goes on to the permission request.
 */
class MedicalTeachingHandler$3 implements Consumer {
    public void accept(Object obj) throws Exception {
        final MeetingResp meetingResp = (MeetingResp) obj;
        if (meetingResp != null && !StringUtil.isEmpty(meetingResp.getMeeting_id()) && !StringUtil.isEmpty(meetingResp.getUrl())) {
            // Room entry is tried only after storage, camera and microphone are all granted. A
            // denial does nothing.
            AndPermission.with((Context) null).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO").onGranted(new Action() {
                public void onAction(Object obj) {
                    Intent intent = new Intent((Context) null, RoomActivity.class);
                    intent.putExtra("MEET_ROOM_ID", meetingResp.getRoom_name());
                    intent.putExtra("MEET_URL", meetingResp.getUrl());
                    intent.putExtra("MEET_USER_NAME", meetingResp.getName());
                    intent.putExtra("MEET_HOST_NAME", "");
                    if (meetingResp.getMeetingSetting() != null) {
                        // Meeting settings are copied into the intent only when present.
                        AppHelpers.putAppKeyExtra(meetingResp, intent, "APP_KEY");
                    }
                    // 268435456 is 0x10000000, the value of Intent.FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(268435456);
                    // there is no context to start RoomActivity with
                    throw null;
                }
            }).onDenied(new Action() {
                public void onAction(Object obj) {
                }
            }).start();
        }
    }
}
