/*
 * Enumerates three list states, each pairing a Chinese popup label with an integer code: ALL is 7,
 * PENDING_CONSULTATION 8 and HAS_CONSULTATION 9.
 */
package com.selsatra.biz_consult_schedule.enumerate;

public enum StateItem {
    ALL("全部", 7),
    PENDING_CONSULTATION("待调度",8),
    HAS_CONSULTATION("已调度",9);

    public int state;
    public String popName;

    StateItem(String name, int state) {
        this.popName = name;
        this.state = state;
    }

    public String getPopName() {
        return popName;
    }

    public int getState() {
        return state;
    }
}
