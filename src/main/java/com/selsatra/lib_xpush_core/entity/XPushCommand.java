package com.selsatra.lib_xpush_core.entity;

import java.io.Serializable;

/**
 * Result of a push command (register, unregister, alias, topic): its type (XPushConstants.TYPE_*),
 * result code (0 success), content (for register the push token), extra message and error text.
 */
public class XPushCommand implements Serializable {

    private final int type;
    private final int resultCode;
    private final String content;
    private final String extraMsg;
    private final String error;

    public XPushCommand(int type, int resultCode, String content, String extraMsg, String error) {
        this.type = type;
        this.resultCode = resultCode;
        this.content = content;
        this.extraMsg = extraMsg;
        this.error = error;
    }

    public int getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getContent() {
        return content;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "XPushCommand{type=" + type + ", resultCode=" + resultCode + ", content=" + content
                + ", extraMsg=" + extraMsg + ", error=" + error + "}";
    }
}
