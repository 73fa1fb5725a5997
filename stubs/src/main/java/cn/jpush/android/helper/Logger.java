// Stand-in for JPush SDK (cn.jiguang.sdk:jpush), not served by the registry: JPush's logger, writing through android.util.Log.
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {

    /** Warning. */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Warning that the SDK always writes, whatever its debug mode. */
    public static void ww(String tag, String msg) {
        Log.w(tag, msg);
    }
}
