/*
 * Holds a process-wide list of IMessageHandler objects. register appends to it, and getHandlers
 * hands back the same live list, so handlers appear in registration order and duplicates are kept.
 * The shared instance is created lazily on first use under a class lock.
 */
package com.selsatra.lib_xpush.component;

import java.util.ArrayList;
import java.util.List;

public class MessageHandlerCenter {

    public interface CallBack {

    }
    public static MessageHandlerCenter instance;

    public final List<IMessageHandler> handlers;

    public MessageHandlerCenter() {
        handlers = new ArrayList<>();
    }

    public static MessageHandlerCenter getInstance() {
        if (instance == null) {
            synchronized (MessageHandlerCenter.class) {
                if (instance == null) {
                    instance = new MessageHandlerCenter();
                }
            }
        }
        return instance;
    }

    public static void register(IMessageHandler handler) {
        getInstance().handlers.add(handler);
    }

    public static List<IMessageHandler> getHandlers() {
        return MessageHandlerCenter.getInstance().handlers;
    }

}
