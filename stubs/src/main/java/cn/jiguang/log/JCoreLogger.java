// Stand-in for JCore (cn.jiguang.sdk:jcore), not served by the registry: JCore's logger, writing through android.util.Log.
package cn.jiguang.log;

import android.util.Log;

public class JCoreLogger {

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
