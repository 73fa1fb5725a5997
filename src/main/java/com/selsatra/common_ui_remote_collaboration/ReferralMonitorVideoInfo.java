/*
 * Starts a referral-monitoring video session for a group. It fetches the group's meeting address,
 * checks the reply for a meeting id and URL, and then asks for storage, camera and microphone
 * permissions. When they are granted it opens RoomActivity with the meeting details as extras.
 * Each failure point ends in a short toast on whichever activity is current at that moment: an
 * active float window, an incomplete reply, a request error or refused permissions.
 */
package com.selsatra.common_ui_remote_collaboration;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.MeetingResp;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ReferralMonitorVideoInfo {

    /**
     * Replaced with a new instance on every startMonitor call, even before the group id is
     * checked.
     */
    public CommonOperateManager operateManager;

    public void startMonitor(String groupId) {
        operateManager = new CommonOperateManager();
        if (StringUtil.isEmpty(groupId)) {
            return;
        }
        // When this stored flag is true, a video is treated as already running, so no meeting is
        // requested and only a toast is shown.
        boolean isShow = AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW");
        if (isShow) {
            if (ActivityManager.instance.getCurrentActivity() != null) {
                Toasts.show(ActivityManager.instance.getCurrentActivity(), "当前正在视频中", Toast.LENGTH_SHORT);
            }
        } else {
            // The request type is fixed to "Referral". subscribe takes a success consumer, an
            // error consumer and an empty completion action.
            AppHelpers.applyUiTransform(operateManager.getMeetingAddressByType(groupId, "Referral"))
                    .subscribe(new Consumer<MeetingResp>() {
                        // Passed to the room as the host name extra.
                        private final String title = "转诊监测";

                        @Override
                        public void accept(MeetingResp resp) throws Exception {
                            // Only the meeting id and URL are required to enter; room name and
                            // user name are passed on as the reply gives them.
                            if (resp == null || StringUtil.isEmpty(resp.getMeeting_id()) || StringUtil.isEmpty(resp.getUrl())) {
                                if (ActivityManager.instance.getCurrentActivity() != null) {
                                    Toasts.show(ActivityManager.instance.getCurrentActivity(), "缺少关键信息,无法进入视频", Toast.LENGTH_SHORT);
                                }
                                return;
                            }
                            // 跳入会议
                            AndPermission.with(ActivityManager.instance.getCurrentActivity())
                                    .runtime()
                                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            // The intent and startActivity use whichever activity
                                            // is current when permission is granted, which may
                                            // differ from the one that was current when
                                            // startMonitor ran.
                                            Intent intent = new Intent(ActivityManager.instance.getCurrentActivity(), RoomActivity.class);
                                            intent.putExtra("MEET_ROOM_ID", resp.getRoom_name());
                                            intent.putExtra("MEET_URL", resp.getUrl());
                                            intent.putExtra("MEET_USER_NAME", resp.getName());
                                            intent.putExtra("MEET_HOST_NAME", title);
                                            // A non-numeric account such as "12a" is sent as 0
                                            // instead of failing, and an empty account adds no
                                            // ACCOUNT extra at all.
                                            if (!StringUtil.isEmpty(resp.getAccount())) {
                                                int accountId = 0;
                                                try {
                                                    accountId = Integer.parseInt(resp.getAccount());
                                                } catch (NumberFormatException e) {
                                                }
                                                intent.putExtra("ACCOUNT", accountId);
                                            }
                                            // The app key extra is added only when the reply
                                            // carries meeting settings.
                                            if (resp.getMeetingSetting() != null) {
                                                AppHelpers.putAppKeyExtra(resp, intent, "APP_KEY");
                                            }
                                            ActivityManager.instance.getCurrentActivity().startActivity(intent);
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            Toasts.show(ActivityManager.instance.getCurrentActivity(), "权限被拒,无法进入视频", Toast.LENGTH_SHORT);
                                        }
                                    }).start();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The throwable is logged so request failures can be traced, then
                            // reported to the user if an activity is showing.
                            Log.e("ReferralMonitorVideoInfo", "getMeetingAddressByType failed", throwable);
                            if (ActivityManager.instance.getCurrentActivity() != null) {
                                Toasts.show(ActivityManager.instance.getCurrentActivity(), "获取会议信息失败,无法进入视频", Toast.LENGTH_SHORT);
                            }
                        }
                    }, new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }
}
