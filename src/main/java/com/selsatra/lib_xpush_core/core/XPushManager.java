package com.selsatra.lib_xpush_core.core;

import com.selsatra.lib_xpush_core.core.queue.IMessageObservable;
import com.selsatra.lib_xpush_core.core.queue.IMessageObserver;
import com.selsatra.lib_xpush_core.core.queue.impl.MessageObservableImpl;
import com.selsatra.lib_xpush_core.entity.MessageInfo;
import com.selsatra.lib_xpush_core.entity.NotificationInfo;

/**
 * Where the app's XPushReceiver reports each push event, for the observers added here.
 */
public class XPushManager {

    public static volatile XPushManager instance;

    /** Passes events to the observers; may be replaced, and null drops every event. */
    public IMessageObservable messageObservable = new MessageObservableImpl();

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

    public void addMessageObserver(IMessageObserver observer) {
        if (messageObservable != null) {
            messageObservable.addObserver(observer);
        }
    }

    public void removeMessageObserver(IMessageObserver observer) {
        if (messageObservable != null) {
            messageObservable.removeObserver(observer);
        }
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
