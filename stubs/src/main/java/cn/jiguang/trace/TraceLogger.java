// Stand-in for JCore (cn.jiguang.sdk:jcore), not served by the registry: JCore's trace log, writing through android.util.Log.
package cn.jiguang.trace;

import android.util.Log;

public class TraceLogger {

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }
}
