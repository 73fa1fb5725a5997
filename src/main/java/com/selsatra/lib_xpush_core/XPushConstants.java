package com.selsatra.lib_xpush_core;

/**
 * Broadcast actions and extras that carry push events from a platform receiver to the app's
 * XPushReceiver, and the command types of XPushCommand.
 */
public final class XPushConstants {

    public static final String ACTION_COMMAND_RESULT = "com.selsatra.lib_xpush_core.action.COMMAND_RESULT";
    public static final String ACTION_NOTIFICATION = "com.selsatra.lib_xpush_core.action.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_CLICK = "com.selsatra.lib_xpush_core.action.NOTIFICATION_CLICK";
    public static final String ACTION_MESSAGE = "com.selsatra.lib_xpush_core.action.MESSAGE";
    public static final String ACTION_STATUS_CHANGED = "com.selsatra.lib_xpush_core.action.STATUS_CHANGED";

    /** The XPushMsg or XPushCommand of the event. */
    public static final String EXTRA_DATA = "xpush_data";
    /** The new status of ACTION_STATUS_CHANGED. */
    public static final String EXTRA_STATUS = "xpush_status";

    /** Command types: register (its content is the push token), unregister, topics, alias. */
    public static final int TYPE_REGISTER = 2000;
    public static final int TYPE_UNREGISTER = 2001;
    public static final int TYPE_SUBSCRIBE_TOPIC = 2002;
    public static final int TYPE_UNSUBSCRIBE_TOPIC = 2003;
    public static final int TYPE_BIND_ALIAS = 2005;
    public static final int TYPE_UNBIND_ALIAS = 2006;

    /** Command result codes. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;

    private XPushConstants() {
    }
}
