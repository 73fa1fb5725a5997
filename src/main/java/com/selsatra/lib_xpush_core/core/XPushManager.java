package com.selsatra.lib_xpush_core.core;

import com.selsatra.lib_xpush_core.core.queue.IMessageObservable;
import com.selsatra.lib_xpush_core.entity.MessageInfo;
import com.selsatra.lib_xpush_core.entity.NotificationInfo;

/**
 * Where the app's XPushReceiver reports each push event, for an observer set on messageObservable.
 */
public class XPushManager {

    public static volatile XPushManager instance;

    /** Passes events on; nothing in this app sets one, and while it is null every event is dropped. */
    public IMessageObservable messageObservable;

    public static XPushManager getInstance() {
        if (instance == null) {
            synchronized (XPushManager.class) {
                if (instance == null) {
                    instance = new XPushManager();
                }
            }
        }
        return instance;
    }

    public void notifyNotification(NotificationInfo notification) {
        if (messageObservable != null) {
            messageObservable.notifyNotification(notification);
        }
    }

    public void notifyNotificationClick(MessageInfo message) {
        if (messageObservable != null) {
            messageObservable.notifyNotificationClick(message);
        }
    }

    public void notifyMessageReceived(MessageInfo message) {
        if (messageObservable != null) {
            messageObservable.notifyMessageReceived(message);
        }
    }

    public void notifyStatusChanged(int status) {
        if (messageObservable != null) {
            messageObservable.notifyStatusChanged(status);
        }
    }
}
