/*
 * Implemented by the object set on XPushManager.messageObservable; XPushReceiver reaches it
 * through XPushManager's null-checked notify methods.
 */
package com.selsatra.lib_xpush_core.core.queue;

import com.selsatra.lib_xpush_core.entity.MessageInfo;
import com.selsatra.lib_xpush_core.entity.NotificationInfo;
import com.selsatra.lib_xpush_core.entity.XPushCommand;

/**
 * Passes each push event on to its observers (XPushManager.messageObservable).
 */
public interface IMessageObservable {

    void notifyNotification(NotificationInfo notification);

    void notifyNotificationClick(MessageInfo message);

    void notifyMessageReceived(MessageInfo message);

    /**
     * XPushManager has no forwarder for this, so XPushReceiver.onCommandResult calls it directly.
     */
    void notifyCommandResult(XPushCommand command);

    void notifyStatusChanged(int status);
}
