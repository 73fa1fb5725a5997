package com.selsatra.lib_xpush_core;

import android.app.Application;
import android.content.Context;

import com.selsatra.lib_xpush_core.core.IPushInitCallback;
import com.selsatra.lib_xpush_core.core.receiver.impl.XPushReceiver;
import com.selsatra.lib_xpush_core.entity.XPushCommand;
import com.selsatra.lib_xpush_core.entity.XPushMsg;

import java.util.Map;

/**
 * The push core's entry points: the app initialises it and registers its receiver; each
 * platform's receiver transmits what its SDK delivers, and the core hands it to the app's
 * XPushReceiver.
 */
public final class XPush {

    private XPush() {
    }

    /** Keeps the application and the app's platform choice; _XPush.prepare then picks the client. */
    public static void init(Application application, IPushInitCallback callback) {
        _XPush.getInstance().init(application, callback);
    }

    /**
     * Registers the app's receiver at run time for the core's actions (Android before 8, where the
     * default dispatcher's broadcasts reach it). A receiver registered earlier is replaced.
     */
    public static void registerPushReceiver(XPushReceiver receiver) {
        _XPush xPush = _XPush.getInstance();
        if (xPush.context == null) {
            throw new IllegalStateException("XPush.init must be called before registerPushReceiver");
        }
        if (xPush.registeredReceiver != null) {
            try {
                xPush.context.unregisterReceiver(xPush.registeredReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        xPush.context.registerReceiver(receiver, XPushReceiver.createIntentFilter());
        xPush.registeredReceiver = receiver;
    }

    /**
     * A command finished on the platform.
     *
     * @param type       XPushConstants.TYPE_*
     * @param resultCode 0 success, 1 failure
     * @param content    for register, the push token
     */
    public static void transmitCommandResult(Context context, int type, int resultCode, String content, String extraMsg, String error) {
        _XPush.getInstance().transmit(context, XPushConstants.ACTION_COMMAND_RESULT,
                new XPushCommand(type, resultCode, content, extraMsg, error));
    }

    /** A notification arrived: id, title, text, the app's payload and the platform's key/values. */
    public static void transmitNotification(Context context, int notifyId, String title, String content, String extraMsg, Map<String, String> keyValue) {
        _XPush.getInstance().transmit(context, XPushConstants.ACTION_NOTIFICATION,
                new XPushMsg(notifyId, title, content, null, extraMsg, keyValue));
    }

    /** The user tapped a notification; same arguments as transmitNotification. */
    public static void transmitNotificationClick(Context context, int notifyId, String title, String content, String extraMsg, Map<String, String> keyValue) {
        _XPush.getInstance().transmit(context, XPushConstants.ACTION_NOTIFICATION_CLICK,
                new XPushMsg(notifyId, title, content, null, extraMsg, keyValue));
    }

    /** A pass-through message arrived: its body (the app's payload), description and key/values. */
    public static void transmitMessage(Context context, String msg, String extraMsg, Map<String, String> keyValue) {
        _XPush.getInstance().transmit(context, XPushConstants.ACTION_MESSAGE,
                new XPushMsg(0, null, null, msg, extraMsg, keyValue));
    }
}
