package com.selsatra.lib_xpush_core.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One pushed message as a platform hands it over: a notification (id, title, content, with the
 * custom payload in extraMsg) or a pass-through message (payload in msg, description in
 * extraMsg), plus the platform's key/values.
 */
public class XPushMsg implements Serializable {

    private final int id;
    private final String title;
    private final String content;
    private final String msg;
    private final String extraMsg;
    private final HashMap<String, String> keyValue;

    public XPushMsg(int id, String title, String content, String msg, String extraMsg, Map<String, String> keyValue) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.msg = msg;
        this.extraMsg = extraMsg;
        this.keyValue = keyValue != null ? new HashMap<>(keyValue) : new HashMap<String, String>();
    }

    /** The notification id (0 for a pass-through message). */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The text shown in the notification. */
    public String getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public Map<String, String> getKeyValue() {
        return keyValue;
    }

    /**
     * The app's own payload: the message body of a pass-through message, else the extra message
     * of a notification.
     */
    public String getCustomContent() {
        return !TextUtils.isEmpty(msg) ? msg : extraMsg;
    }

    /** The notification text, or its title when the text is empty. */
    public String getNotificationContent() {
        return !TextUtils.isEmpty(content) ? content : title;
    }

    /** This message seen as a notification, for the message observers. */
    public NotificationInfo getNotificationInfo() {
        return new NotificationInfo(id, title, content, getCustomContent(), keyValue);
    }

    /** This message seen as a custom message, for the message observers. */
    public MessageInfo getMessageInfo() {
        return new MessageInfo(id, getNotificationContent(), getCustomContent(), keyValue);
    }

    @Override
    public String toString() {
        return "XPushMsg{id=" + id + ", title=" + title + ", content=" + content + ", msg=" + msg
                + ", extraMsg=" + extraMsg + ", keyValue=" + keyValue + "}";
    }
}
