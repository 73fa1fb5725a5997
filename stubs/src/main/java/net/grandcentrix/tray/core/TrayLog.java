// Stand-in for net.grandcentrix.tray.core.TrayLog (Tray preferences library, not served by the registry).
package net.grandcentrix.tray.core;

import android.util.Log;

/**
 * Verbose logging of the store's writes.
 */
public class TrayLog {

    public static final String TAG = "Tray";

    public static void v(String message) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, message);
        }
    }
}
