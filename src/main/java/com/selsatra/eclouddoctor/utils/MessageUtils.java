package com.selsatra.eclouddoctor.utils;

import com.selsatra.eclouddoctor.ui.adapter.MessageSubAdapter;

/**
 * Names of the message categories (the kind of a push message) on the Message tab.
 */
public class MessageUtils {

    /**
     * The title of a category, as the message list names it (MessageSubAdapter.getTypeTxt):
     * Integer.MAX_VALUE (no category given) is all messages, unknown categories are system messages.
     */
    public static String getCategoryTitle(int category) {
        return MessageSubAdapter.getTypeTxt(category, 0);
    }
}
