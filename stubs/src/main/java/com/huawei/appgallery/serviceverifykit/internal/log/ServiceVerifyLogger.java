// Stand-in for Huawei AppGallery service verify kit (bundled with com.huawei.hms:base), not served by the registry: its logger, writing through android.util.Log.
package com.huawei.appgallery.serviceverifykit.internal.log;

import android.util.Log;

public class ServiceVerifyLogger {

    public void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
