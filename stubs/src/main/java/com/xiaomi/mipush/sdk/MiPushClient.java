// Stand-in for Xiaomi MiPush SDK (com.xiaomi.mipush:MiPush_SDK_Client), not served by the registry: registers the app for push and delivers what the run pushes to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.UUID;

/**
 * Push client without a push server. registerPush gives the app a new registration id (or fails
 * for a missing app id or key) and unregisterPush unregisters; each result reaches the app's
 * PushMessageReceiver as a broadcast. The run pushes messages with {@link #pushNotification},
 * {@link #clickNotification} and {@link #pushPassThrough}; they are delivered only while the app
 * is registered. Like the SDK, a notification message is shown in the status bar; tapping it opens
 * what its extras name (notify_effect "2": the activity of intent_uri, taken in this app;
 * otherwise the app's launcher activity).
 */
public class MiPushClient {

    /** Extras of a notification message that say what a tap opens (as in the Mi push server API). */
    public static final String EXTRA_NOTIFY_EFFECT = "notify_effect";
    public static final String EXTRA_INTENT_URI = "intent_uri";
    public static final String NOTIFY_EFFECT_LAUNCHER = "1";
    public static final String NOTIFY_EFFECT_INTENT_URI = "2";

    private static final String CHANNEL_ID = "mipush";

    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result = new MiPushCommandMessage("register", null, 70000001L, "appId or appKey is empty");
        } else {
            if (regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "");
            }
            result = new MiPushCommandMessage("register", Collections.singletonList(regId), 0L, null);
        }
        send(context, PushMessageReceiver.KIND_REGISTER_RESULT, result);
        send(context, PushMessageReceiver.KIND_COMMAND_RESULT, result);
    }

    /** Unregisters the app: no more messages reach it until it registers again. */
    public static void unregisterPush(Context context) {
        regId = null;
        MiPushCommandMessage result = new MiPushCommandMessage("unregister", null, 0L, null);
        send(context, PushMessageReceiver.KIND_REGISTER_RESULT, result);
        send(context, PushMessageReceiver.KIND_COMMAND_RESULT, result);
    }

    /** The current registration id, or null while not registered. */
    public static String getRegId(Context context) {
        return regId;
    }

    /**
     * Run hook: a notification message arrives: it is shown in the status bar and handed to the
     * receiver; false when the app is not registered.
     */
    public static boolean pushNotification(Context context, MiPushMessage message) {
        if (regId == null) {
            return false;
        }
        showNotification(context, message);
        return deliver(context, PushMessageReceiver.KIND_NOTIFICATION_ARRIVED, message);
    }

    /**
     * Run hook: the user taps the notification of this message: it is removed, its target opens
     * and the receiver is told.
     */
    public static boolean clickNotification(Context context, MiPushMessage message) {
        if (regId == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(message.getNotifyId());
        }
        Intent target = clickIntent(context, message);
        if (target != null) {
            context.startActivity(target);
        }
        return deliver(context, PushMessageReceiver.KIND_NOTIFICATION_CLICKED, message);
    }

    private static void showNotification(Context context, MiPushMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getDescription())
                .setAutoCancel(true);
        Intent target = clickIntent(context, message);
        if (target != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, message.getNotifyId(), target,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(message.getNotifyId(), builder.build());
    }

    /** What a tap on the notification opens, or null when nothing can be opened. */
    private static Intent clickIntent(Context context, MiPushMessage message) {
        Intent intent = null;
        String uri = message.getExtra().get(EXTRA_INTENT_URI);
        if (NOTIFY_EFFECT_INTENT_URI.equals(message.getExtra().get(EXTRA_NOTIFY_EFFECT)) && !TextUtils.isEmpty(uri)) {
            try {
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                ComponentName component = intent.getComponent();
                // the activity is looked up in this app (the URI may name another build's package)
                if (component != null) {
                    intent.setClassName(context.getPackageName(), component.getClassName());
                } else {
                    intent.setPackage(context.getPackageName());
                }
            } catch (URISyntaxException e) {
                intent = null;
            }
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Run hook: a pass-through message arrives. */
    public static boolean pushPassThrough(Context context, MiPushMessage message) {
        return deliver(context, PushMessageReceiver.KIND_PASS_THROUGH, message);
    }

    private static boolean deliver(Context context, String kind, MiPushMessage message) {
        if (regId == null) {
            return false;
        }
        send(context, kind, message);
        return true;
    }

    private static void send(Context context, String kind, Serializable payload) {
        Intent intent = new Intent(PushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_KIND, kind)
                .putExtra(PushMessageReceiver.EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
