/*
 * Package-private Android Handler subclass that overrides handleMessage for messages delivered on
 * its Looper.
 */
package com.selsatra.biz_tq_video.stats;

import android.os.Handler;
import android.os.Message;

class StatsHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        throw null;
    }
}
