// Stand-in for Huawei HMS base (com.huawei.hms:base), not served by the registry: HMS's logger, writing through android.util.Log.
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
