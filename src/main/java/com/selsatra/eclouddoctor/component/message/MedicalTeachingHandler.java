/*
 * Turns tele-education push messages into navigation. isSupported claims type codes 19101, 19102,
 * 19103 and 19203, and onMessageRead opens a full-screen web page whose address starts with the
 * stored API_WEB_ADDRESS prefix. A received message goes straight to onMessageRead. For 19101 to
 * 19103 only, showNotification instead puts up an alert on the current activity whose positive
 * button calls back into onMessageRead. The dialog field keeps the last alert so that a new one
 * replaces it. Two nested Consumer classes handle asynchronous results: one opens a meeting room
 * after a permission request, and the other discards its input.
 */
package com.selsatra.eclouddoctor.component.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_browse_web.WebViewTitleFullScreenActivity;
import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.R;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.widget_dialogs.AlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

public class MedicalTeachingHandler implements IMessageHandler
{
    /**
     * Last alert built by showNotification. It is never cleared after dismissal and is read only
     * to close a still-showing alert before the next one is built.
     */
    public Dialog dialog;

    @Override
    public void onMessageReceived(MessageContentEntity messageContentEntity, Context context)
    {
        // Nothing prompts the user on arrival; the handler navigates at once, the same as when the
        // message is opened.
        onMessageRead(messageContentEntity, context);
    }

    @Override
    public void onMessageRead(MessageContentEntity entity, Context context)
    {
        // One intent serves every branch. It is started only for 19203 with business kind 2 and
        // for 19101 to 19103, so other codes return without navigating.
        Intent intent = new Intent(context, WebViewTitleFullScreenActivity.class);
        int typeCode = entity.getTypeCode();
        switch (typeCode)
        {
            case 19203:
                // Business kind 1 only shows a toast and kind 2 opens the web page; any other kind
                // reaches break and does nothing.
                if (entity.getBusinessKind() == 1)
                {
                    Toasts.show(context, "暂未开放", Toast.LENGTH_SHORT);
                }
                else if (entity.getBusinessKind() == 2)
                {
                    String webAddress = AppPrefs.getString("API_WEB_ADDRESS");
                    entity.getServiceId();
                    entity.getTeachCenterId();
                    // Uses the same address rule as the 19101 to 19103 branch, but no title extra
                    // is added here.
                    intent.putExtra("url", !StringUtil.isEmpty(entity.getServiceId())
                            ? webAddress + "teleeducation/appEducation/courseDetail?id=" + entity.getServiceId()
                            : webAddress + "teleeducation/appEducation/videoPlay?teachCenterId=" + entity.getTeachCenterId());
                    if (!(context instanceof Activity))
                    {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                break;
            case 19101:
            case 19102:
            case 19103:
                String webAddress = AppPrefs.getString("API_WEB_ADDRESS");
                String serviceId = entity.getServiceId();
                String url;
                // With prefix P and service id 42, the page is P +
                // "teleeducation/appEducation/courseDetail?id=42". When StringUtil.isEmpty reports
                // the service id empty, the teaching center id goes into a videoPlay URL instead.
                // Nothing inserts a separator, so the stored prefix must already end with a slash.
                if (!StringUtil.isEmpty(serviceId))
                {
                    url = webAddress + "teleeducation/appEducation/courseDetail?id=" + entity.getServiceId();
                }
                else
                {
                    url = webAddress + "teleeducation/appEducation/videoPlay?teachCenterId=" + entity.getTeachCenterId();
                }
                intent.putExtra("url", url);
                intent.putExtra("title", "在线教学");

                if (!(context instanceof Activity))
                {
                    // 如果是非Activity的上下文跳转，必须设置 Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public int showNotification(MessageContentEntity entity, Context context){
        int typeCode = entity.getTypeCode();
        switch (typeCode){
            case 19101:
            case 19102:
            case 19103:
                // Dismissing the previous alert first keeps at most one of this handler's alerts
                // on screen.
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                // The alert needs an activity window, so when no current activity is tracked,
                // nothing is shown.
                Activity curActivity = ActivityManager.instance.getCurrentActivity();
                if (curActivity != null)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
                    builder.title = "通知";
                    builder.message = "在线教学即将开始，邀请您一起参加";
                    builder.negativeTextId = R.string.exit;
                    builder.negativeListener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            dialogInterface.dismiss();
                        }
                    };
                    builder.positiveText = "进入详情";
                    builder.positiveListener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            dialogInterface.dismiss();
                            // Uses the context passed to showNotification and captured by this
                            // listener, not the activity that hosts the dialog. If that context is
                            // not an Activity, onMessageRead adds the new-task flag.
                            onMessageRead(entity, context);
                        }
                    };
                    builder.cancelable = false;
                    dialog = builder.show();
                }
                break;
        }

        // Returns 0 for every type code, whether or not an alert was shown.
        return 0;
    }

    @Override
    public boolean isSupported(int typeCode)
    {
        return typeCode == 19102 ||
                typeCode == 19101 ||
                typeCode == 19103 ||
                typeCode == 19203;
    }

    /**
     * Takes a meeting response as a plain Object, so the cast throws ClassCastException for any
     * other type. The response is ignored unless it is non-null and has a non-empty meeting id and
     * URL.
     */
    static class MeetingRoomConsumer implements Consumer {
        public void accept(Object obj) throws Exception {
            final MeetingResp meetingResp = (MeetingResp) obj;
            if (meetingResp != null && !StringUtil.isEmpty(meetingResp.getMeeting_id()) && !StringUtil.isEmpty(meetingResp.getUrl())) {
                // Requests storage, camera and microphone permissions against the current
                // activity. The room opens only in the grant callback, and a denial changes
                // nothing.
                AndPermission.with(ActivityManager.instance.getCurrentActivity()).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO").onGranted(new Action() {
                    public void onAction(Object obj) {
                        Intent intent = new Intent(ActivityManager.instance.getCurrentActivity(), RoomActivity.class);
                        intent.putExtra("MEET_ROOM_ID", meetingResp.getRoom_name());
                        intent.putExtra("MEET_URL", meetingResp.getUrl());
                        intent.putExtra("MEET_USER_NAME", meetingResp.getName());
                        // The host name is always sent empty; the room name, URL and user name
                        // come from the response.
                        intent.putExtra("MEET_HOST_NAME", "");
                        if (meetingResp.getMeetingSetting() != null) {
                            // The app key extra is added only when the response carries meeting
                            // settings.
                            AppHelpers.putAppKeyExtra(meetingResp, intent, "APP_KEY");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityManager.instance.getCurrentActivity().startActivity(intent);
                    }
                }).onDenied(new Action() {
                    public void onAction(Object obj) {
                    }
                }).start();
            }
        }
    }

    /**
     * Accepts any result and does nothing with it, for subscriptions whose emissions need no
     * handling.
     */
    static class IgnoredResultConsumer implements Consumer {
        public void accept(Object obj) throws Exception {
        }
    }
}
