package com.selsatra.lib_xpush_core.core;

import android.content.Context;

/**
 * One push platform (Xiaomi, ...). The core creates it by its class name from the manifest
 * (see _XPush.prepare), calls init once and then register; the platform's receiver reports the
 * results through XPush.transmitCommandResult.
 */
public interface IPushClient {

    /** Reads the platform's keys; called once before register. */
    void init(Context context);

    /** Registers this device with the platform; the token comes back as a register command. */
    void register();

    /** Unregisters this device (uId: the user it was registered for). */
    void unRegister(String uId);
}
