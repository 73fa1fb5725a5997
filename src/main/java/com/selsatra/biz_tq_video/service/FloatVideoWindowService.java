/*
 * Runs as a bound foreground service that shows the shared video view in a floating overlay
 * window. onCreate posts the foreground notification. onBind configures the
 * FloatVideoWindowManager singleton: its window manager, overlay layout params and inflated
 * window. It then moves Constents.videoView into the window, attaches dragging and
 * click-to-return, and raises the shown flags. onDestroy removes the window and clears those
 * flags. videoType chooses the activity to return to: 2 opens LiveHostActivity, 3 opens
 * VideoMeetActivity, and any other value opens RoomActivity.
 */
package com.selsatra.biz_tq_video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.selsatra.biz_tq_video.Constents;
import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.ui.activity.LiveHostActivity;
import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.biz_tq_video.ui.activity.VideoMeetActivity;
import com.selsatra.common.storage.AppPrefs;

/**
 * 视频悬浮窗口服务
 */
public class FloatVideoWindowService extends Service {
    public int videoType;

    public FloatVideoWindowService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A bind intent without the extra yields 1, which falls through to RoomActivity.
        videoType = intent.getIntExtra("video_type", 1);
        FloatVideoWindowManager videoWindowManager = FloatVideoWindowManager.getInstance();
        Context applicationContext = getApplicationContext();
        // The application context, not the service, is stored; it is later used to inflate the
        // window and to start the return activity.
        videoWindowManager.context = applicationContext;
        videoWindowManager.videoType = videoType;
        videoWindowManager.windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);

        View videoView = Constents.videoView;
        // A new params object is created on each bind and shared by reference with the manager, so
        // drag updates change exactly the params the window was added with.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        videoWindowManager.layoutParams = layoutParams;
        // From Android O onward, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions
        // use TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission, otherwise addView
        // below fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the small window reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Starting position: 70 px from the left and 210 px from the top, given the TOP|LEFT
        // gravity.
        layoutParams.x = 70;
        layoutParams.y = 210;

        videoWindowManager.floatView = LayoutInflater.from(videoWindowManager.context).inflate(R.layout.layout_float_video_window, null);
        // The window is added before the container lookup; the view's size follows WRAP_CONTENT
        // around whatever the container holds.
        videoWindowManager.windowManager.addView(videoWindowManager.floatView, videoWindowManager.layoutParams);
        videoWindowManager.floatContainer = (FrameLayout) videoWindowManager.floatView.findViewById(R.id.float_video_view);
        videoWindowManager.floatContainer.removeAllViews();
        if (videoView != null) {
            ViewGroup videoParent = (ViewGroup) videoView.getParent();
            if (videoParent != null) {
                // addView throws if the view still has a parent, so it is detached first. Only
                // videoView is removed from the old parent.
                videoParent.removeView(videoView);
            }
            videoWindowManager.floatContainer.addView(videoView);
        }
        // Both flags mark the window as showing; onDestroy resets them only if the window was
        // created.
        Constents.enabled = true;
        AppPrefs.putBoolean("iS_SHOW_FLOATWINDOW", true);

        // The touch listener consumes every event, so the click listener below runs only through
        // FloatingListener's performClick on a tap.
        videoWindowManager.floatContainer.setOnTouchListener(videoWindowManager.new FloatingListener());
        //点击悬浮窗回到对应的视频页面
        videoWindowManager.floatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activityIntent;
                if (videoWindowManager.videoType == 2) {
                    activityIntent = new Intent(videoWindowManager.context, LiveHostActivity.class);
                } else if (videoWindowManager.videoType == 3) {
                    activityIntent = new Intent(videoWindowManager.context, VideoMeetActivity.class);
                } else {
                    activityIntent = new Intent(videoWindowManager.context, RoomActivity.class);
                }
                // NEW_TASK is required to start an activity from a non-activity context such as
                // the application context.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                videoWindowManager.context.startActivity(activityIntent);
            }
        });
        // The binder has no methods; binding serves only to create the window and tie the
        // service's life to the client.
        return new MyBinder();
    }

    public class MyBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //创建通知渠道
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the id given to the builder below, or the notification has
            // no channel on O and later.
            NotificationChannel notificationChannel = new NotificationChannel("ForegroundService", "Service", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.BLUE); //设置通知灯颜色
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE); //设置通知显示方式（屏幕隐私）
            //获取系统通知管理的对象
            NotificationManager notificationManager = ( NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            //创建通道
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent;
        if (videoType == 2) {
            intent = new Intent(this, LiveHostActivity.class);
        } else if (videoType == 3) {
            intent = new Intent(this, VideoMeetActivity.class);
        } else {
            intent = new Intent(this, RoomActivity.class);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ForegroundService");
        builder.setContentTitle("示例应用");
        builder.setContentText("通话中...");
        int icon = R.drawable.ic_video_float;
        builder.setSmallIcon(icon);//设置小图标
        builder.setTicker("通知的提示语");//设置提示语
        builder.setContentIntent(pendingIntent);

        Notification foregroundNotification = builder.build(); //将Build对象变成可用的Notification对象
        // Makes the service foreground with notification id 1; tapping the notification fires the
        // pending intent built above.
        startForeground(1, foregroundNotification);
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        FloatVideoWindowManager videoWindowManager = FloatVideoWindowManager.getInstance();
        // Cleanup happens only if onBind created the window; floatView is null otherwise.
        if (videoWindowManager.floatView != null) {
            // The video view is detached from the container before the window is removed, so it
            // has no parent and can be added to another layout.
            videoWindowManager.floatContainer.removeAllViews();
            videoWindowManager.windowManager.removeView(videoWindowManager.floatView);
            // Clearing floatView makes later setFloatView calls no-ops and stops a second destroy
            // from removing the window again.
            videoWindowManager.floatView = null;
            Constents.enabled = false;
            AppPrefs.putBoolean("iS_SHOW_FLOATWINDOW", false);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
