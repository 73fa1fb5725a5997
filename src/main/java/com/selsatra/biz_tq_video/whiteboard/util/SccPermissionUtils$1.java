package com.selsatra.biz_tq_video.whiteboard.util;

class SccPermissionUtils$1 implements Runnable {

    @Override
    public void run() {
        throw null;
    }
}
