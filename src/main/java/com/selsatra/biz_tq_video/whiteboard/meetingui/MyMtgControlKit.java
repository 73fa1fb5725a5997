/*
 * Answers every MtgControlKit query with a fixed value: each button is available and enabled, the
 * meeting is not active, and the mode is 0 whatever the arguments.
 */
package com.selsatra.biz_tq_video.whiteboard.meetingui;

public class MyMtgControlKit implements MtgControlKit {

    @Override
    public boolean isAvailable(int ID) {
        return true;
    }

    @Override
    public boolean isEnabled(int ID) {
        return true;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public int getMode(int ID, boolean bChairman) {
        return 0;
    }
}
