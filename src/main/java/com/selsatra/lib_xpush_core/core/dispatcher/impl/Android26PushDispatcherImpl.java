package com.selsatra.lib_xpush_core.core.dispatcher.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsatra.lib_xpush_core.core.dispatcher.IPushDispatcher;

/**
 * Android 8 and later deliver no implicit broadcast to a receiver declared in the manifest, so
 * the event is sent explicitly to the receiver class given here.
 */
public class Android26PushDispatcherImpl implements IPushDispatcher {

    public final Class<? extends BroadcastReceiver> receiverClass;

    public Android26PushDispatcherImpl(Class<? extends BroadcastReceiver> receiverClass) {
        this.receiverClass = receiverClass;
    }

    @Override
    public void transmit(Context context, Intent intent) {
        intent.setClass(context, receiverClass);
        context.sendBroadcast(intent);
    }
}
