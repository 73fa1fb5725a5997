package com.selsatra.lib_xpush_core.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * A message handed to the message observers: its id, the text a user sees, the app's payload and
 * the platform's key/values.
 */
public class MessageInfo implements Serializable {

    private final int id;
    private final String text;
    private final String customContent;
    private final Map<String, String> keyValue;

    public MessageInfo(int id, String text, String customContent, Map<String, String> keyValue) {
        this.id = id;
        this.text = text;
        this.customContent = customContent;
        this.keyValue = keyValue;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getCustomContent() {
        return customContent;
    }

    public Map<String, String> getKeyValue() {
        return keyValue;
    }
}
