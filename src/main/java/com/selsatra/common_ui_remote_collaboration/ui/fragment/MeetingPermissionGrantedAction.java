/*
 * Starts VideoMeetActivity once the meeting permissions are granted. The intent carries the room
 * name, URL and role from the reply, plus the user name, title and service id held by the
 * MeetingJoinConsumer that created this action. Both the reply and that consumer's fields must be
 * set before the grant callback runs.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Intent;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_tq_video.ui.activity.VideoMeetActivity;
import com.selsatra.model_operation.response.MeetingResp;
import com.yanzhenjie.permission.Action;

import java.util.List;

    class MeetingPermissionGrantedAction implements Action<List<String>> {
        public final MeetingJoinConsumer consumer;
        public final MeetingResp resp;

        public MeetingPermissionGrantedAction(MeetingJoinConsumer consumer, final MeetingResp resp) {
            this.consumer = consumer;
            this.resp = resp;
        }

        @Override
        public void onAction(List<String> data) {
            Intent intent = new Intent(this.consumer.fragment.activity, VideoMeetActivity.class);
            intent.putExtra("MEET_ROOM_ID", this.resp.getRoom_name());
            intent.putExtra("MEET_URL", this.resp.getUrl());
            intent.putExtra("MEET_USER_NAME", this.consumer.authInfo.getName());
            intent.putExtra("MEET_HOST_NAME", this.consumer.title);
            intent.putExtra("SERVICE_ID", this.consumer.serviceId);
            // This is the same role MeetingStartFunction checked earlier, because
            // MeetingStartedFunction re-emits that same reply object.
            intent.putExtra("ROLE", this.resp.getRole());
            // AppHelpers.putAppKeyExtra is called with "APP_KEY" only when the response carries meeting settings.
            if (this.resp.getMeetingSetting() != null) {
                AppHelpers.putAppKeyExtra(this.resp, intent, "APP_KEY");
            }
            this.consumer.fragment.startActivity(intent);
        }
    }
