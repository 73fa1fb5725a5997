package com.selsatra.lib_xpush_core.core.queue;

import com.selsatra.lib_xpush_core.entity.MessageInfo;
import com.selsatra.lib_xpush_core.entity.NotificationInfo;
import com.selsatra.lib_xpush_core.entity.XPushCommand;

/**
 * Listens to push events on the main thread; add it with XPushManager.addMessageObserver.
 */
public interface IMessageObserver {

    void onNotification(NotificationInfo notification);

    void onNotificationClick(MessageInfo message);

    void onMessageReceived(MessageInfo message);

    void onCommandResult(XPushCommand command);

    void onStatusChanged(int status);
}
