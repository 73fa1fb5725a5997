// Stand-in for the video engine's native side (tb.sccengine), not available here: the engine's log; lines go to logcat.
package tb.sccengine.scc.util;

import android.util.Log;

public final class SccLogger {
    private static final String TAG = "SccEngine";

    private SccLogger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
