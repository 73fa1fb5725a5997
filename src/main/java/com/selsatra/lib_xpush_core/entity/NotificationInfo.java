/*
 * An immutable snapshot that XPushMsg.getNotificationInfo builds and XPushReceiver.onNotification
 * hands to the observers; each field is set once in the constructor and only read back.
 */
package com.selsatra.lib_xpush_core.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * A notification handed to the message observers: id, title, text, the app's payload and the
 * platform's key/values.
 */
public class NotificationInfo implements Serializable {

    private final int id;
    private final String title;
    /**
     * The raw notification text from XPushMsg, with no title fallback, unlike MessageInfo's text.
     */
    private final String content;
    /**
     * The pass-through body if it is non-empty, else the notification's extraMsg.
     */
    private final String customContent;
    /**
     * When built by getNotificationInfo, this is XPushMsg's own map, not a copy.
     */
    private final Map<String, String> keyValue;

    public NotificationInfo(int id, String title, String content, String customContent, Map<String, String> keyValue) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.keyValue = keyValue;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public Map<String, String> getKeyValue() {
        return keyValue;
    }
}
