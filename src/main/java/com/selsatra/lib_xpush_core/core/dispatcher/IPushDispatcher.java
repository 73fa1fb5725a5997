package com.selsatra.lib_xpush_core.core.dispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a push event (an intent with an XPushConstants action) to the app's XPushReceiver.
 */
public interface IPushDispatcher {

    void transmit(Context context, Intent intent);
}
