package com.selsatra.lib_xpush_core.core.dispatcher.impl;

import android.content.Context;
import android.content.Intent;

import com.selsatra.lib_xpush_core.core.dispatcher.IPushDispatcher;

/**
 * Sends the event as a broadcast limited to this app; reaches a receiver registered with
 * XPush.registerPushReceiver (Android before 8).
 */
public class DefaultPushDispatcherImpl implements IPushDispatcher {

    @Override
    public void transmit(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
