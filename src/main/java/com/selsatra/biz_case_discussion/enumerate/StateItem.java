/*
 * Two states, each pairing a display label, pending discussion or completed, with the integer code
 * 1 or 2.
 */
package com.selsatra.biz_case_discussion.enumerate;

public enum StateItem {

    PENDING_TALK("待讨论", 1),
    COMPLETE("已完成", 2);
    public String popName;
    public int state;

    StateItem(String popName, int state) {
        this.popName = popName;
        this.state = state;
    }

    public String getPopName() {
        return popName;
    }

    public int getState() {
        return state;
    }
}
