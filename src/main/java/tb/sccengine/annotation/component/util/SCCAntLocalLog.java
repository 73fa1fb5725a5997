package tb.sccengine.annotation.component.util;

import android.util.Log;

/**
 * Log of the annotation module. Lines go to the callback when one is set, otherwise to logcat.
 */
public final class SCCAntLocalLog {
    private static final String TAG = "SCCAnt";
    private static volatile LogCallback callback;

    private SCCAntLocalLog() {
    }

    public static void setLogCallback(LogCallback logCallback) {
        callback = logCallback;
    }

    public static void info(String message) {
        LogCallback logCallback = callback;
        if (logCallback != null) {
            logCallback.log(message);
        } else {
            Log.i(TAG, message);
        }
    }
}
