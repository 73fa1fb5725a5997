// Stand-in for Xiaomi MiPush SDK (com.xiaomi.mipush:MiPush_SDK_Client), not served by the registry: one push message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A pushed message: a notification (title, description, notify id) or a pass-through message,
 * with its content and extra key/values.
 */
public class MiPushMessage implements Serializable {

    private final String title;
    private final String description;
    private final String content;
    private final HashMap<String, String> extra;
    private final int notifyId;

    public MiPushMessage(String title, String description, String content, Map<String, String> extra, int notifyId) {
        this.title = title;
        this.description = description;
        this.content = content;
        this.extra = extra != null ? new HashMap<>(extra) : new HashMap<String, String>();
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public int getNotifyId() {
        return notifyId;
    }
}
