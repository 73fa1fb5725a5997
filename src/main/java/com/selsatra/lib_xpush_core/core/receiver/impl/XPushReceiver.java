package com.selsatra.lib_xpush_core.core.receiver.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selsatra.lib_xpush_core.XPushConstants;
import com.selsatra.lib_xpush_core.core.XPushManager;
import com.selsatra.lib_xpush_core.entity.XPushCommand;
import com.selsatra.lib_xpush_core.entity.XPushMsg;

import java.io.Serializable;

/**
 * Receives the push events the core dispatches (XPushConstants actions) and calls the matching
 * method. Each method reports the event to XPushManager; the app's subclass adds its own handling.
 */
public class XPushReceiver extends BroadcastReceiver {

    /** The actions this receiver handles, for a receiver registered at run time. */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(XPushConstants.ACTION_COMMAND_RESULT);
        filter.addAction(XPushConstants.ACTION_NOTIFICATION);
        filter.addAction(XPushConstants.ACTION_NOTIFICATION_CLICK);
        filter.addAction(XPushConstants.ACTION_MESSAGE);
        filter.addAction(XPushConstants.ACTION_STATUS_CHANGED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Serializable data = intent.getSerializableExtra(XPushConstants.EXTRA_DATA);
        switch (action) {
            case XPushConstants.ACTION_COMMAND_RESULT:
                if (data instanceof XPushCommand) {
                    onCommandResult(context, (XPushCommand) data);
                }
                break;
            case XPushConstants.ACTION_NOTIFICATION:
                if (data instanceof XPushMsg) {
                    onNotification(context, (XPushMsg) data);
                }
                break;
            case XPushConstants.ACTION_NOTIFICATION_CLICK:
                if (data instanceof XPushMsg) {
                    onNotificationClick(context, (XPushMsg) data);
                }
                break;
            case XPushConstants.ACTION_MESSAGE:
                if (data instanceof XPushMsg) {
                    onMessageReceived(context, (XPushMsg) data);
                }
                break;
            case XPushConstants.ACTION_STATUS_CHANGED:
                onStatusChanged(context, intent.getIntExtra(XPushConstants.EXTRA_STATUS, 0));
                break;
            default:
                break;
        }
    }

    /** A notification arrived (the platform has shown it). */
    public void onNotification(Context context, XPushMsg msg) {
        XPushManager.getInstance().notifyNotification(msg.getNotificationInfo());
    }

    /** The user tapped a notification. */
    public void onNotificationClick(Context context, XPushMsg msg) {
        XPushManager.getInstance().notifyNotificationClick(msg.getMessageInfo());
    }

    /** A pass-through message arrived (nothing was shown). */
    public void onMessageReceived(Context context, XPushMsg msg) {
        XPushManager.getInstance().notifyMessageReceived(msg.getMessageInfo());
    }

    /** A command (register, unregister, ...) finished. */
    public void onCommandResult(Context context, XPushCommand command) {
        if (XPushManager.getInstance().messageObservable != null) {
            XPushManager.getInstance().messageObservable.notifyCommandResult(command);
        }
    }

    /** The connection to the push platform changed. */
    public void onStatusChanged(Context context, int status) {
        XPushManager.getInstance().notifyStatusChanged(status);
    }
}
