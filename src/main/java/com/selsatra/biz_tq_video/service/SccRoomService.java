/*
 * Foreground service that turns a screen-capture permission result into a MediaProjection and
 * hands it to a listener. The caller starts it with the extras "code" and "data". onStartCommand
 * stores them and posts projectionRunnable, which asks MediaProjectionManager for the projection
 * and passes it to recordListener. A bound client gets the service through RecordBinder.getService
 * and sets recordListener; if the runnable runs first, the projection is only kept in the
 * mediaProjection field. On Android O and later, onCreate also posts a foreground notification.
 */
package com.selsatra.biz_tq_video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.selsatra.biz_tq_video.R;

import java.util.Objects;

@RequiresApi
public class SccRoomService extends Service{
    private static final String TAG = "SccRoomService";

    public static final int DEFAULT_RESULT_CODE = 0;

    public RecordBinder binder = new RecordBinder();
    /**
     * A Handler built without a looper uses the constructing thread's looper, here the main
     * thread, so projectionRunnable runs there.
     */
    public Handler handler = new Handler();

    public RecordListener recordListener;

    /**
     * Copied from the start intent on each start; projectionRunnable reads them when it runs, so a
     * later start overwrites them.
     */
    public int resultCode;
    public Intent resultData;
    /**
     * 获取屏幕分享
     */
    public MediaProjection mediaProjection;

    public Runnable projectionRunnable = new Runnable() {
        @Override
        public void run() {
            MediaProjectionManager manager = (MediaProjectionManager) (getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE));
            // Throws NullPointerException when the start intent carried no "data" extra.
            Objects.requireNonNull(resultData);
            mediaProjection = manager.getMediaProjection(resultCode, resultData);
            // The manager can return null, for example for a result that does not grant capture;
            // then the listener is not called.
            if (mediaProjection == null) {
                Log.d(TAG, "mMediaProjection is null.");
                return;
            }
            // With no client listening yet, the projection stays only in mediaProjection for the
            // client to read later.
            if (recordListener != null) {
                recordListener.onMediaProjectionReady(mediaProjection);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance, created with the service.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate.");
        //创建通知渠道
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only on O and later is the channel created and the service made foreground; on older
            // versions it runs without a notification.
            NotificationManager ntManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel id is TAG, which setChannelId below must repeat for the notification to
            // show.
            NotificationChannel noChannel = new NotificationChannel(TAG, "Main_Scc_Room_Service", NotificationManager.IMPORTANCE_HIGH);
            noChannel.enableLights(true);
            noChannel.setLightColor(Color.RED);
            noChannel.setShowBadge(true);
            noChannel.setDescription("meeting service notification");
            noChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            ntManager.createNotificationChannel(noChannel);

            // Tapping the notification opens the app's launcher activity.
            Intent nfIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            PendingIntent intent = PendingIntent.getActivity(this, 0, nfIntent, 0);
            Notification notification = new Notification.Builder(this)
                    //channelID要记得加上，否则通知不会显示
                    .setChannelId(TAG)
                    .setAutoCancel(false)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText("桌面共享中...")
                    .setContentIntent(intent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy.");
        // Drops a posted projection request that has not run yet; a projection already obtained is
        // not stopped here.
        handler.removeCallbacks(projectionRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a START_STICKY service with a null intent after killing it; no
        // capture data is available then, so nothing is posted.
        if (intent == null) {
            Log.d(TAG, "onStartCommand intent is null.");
            return Service.START_STICKY;
        }
        // A missing "code" extra reads as -1.
        resultCode = intent.getIntExtra("code",-1);
        resultData = intent.getParcelableExtra("data");
        // Posting defers the projection request until after onStartCommand returns, on the
        // handler's thread.
        handler.post(projectionRunnable);
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class RecordBinder extends Binder {

        /** The bound service itself, so the activity can set its listener. */
        public SccRoomService getService() {
            return SccRoomService.this;
        }
    }

    /**
     * Implemented by the client; called on the main thread once a projection is obtained.
     */
    public interface RecordListener {
        void onMediaProjectionReady(MediaProjection mediaProjection);
    }
}
