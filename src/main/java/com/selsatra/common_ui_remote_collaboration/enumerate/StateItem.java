/*
 * Lists three filter states, each with a display label for a picker and an integer state code (1,
 * 2 or 3), which getPopName and getState return.
 */
package com.selsatra.common_ui_remote_collaboration.enumerate;

public enum StateItem {
    ALL("全部", 1),
    PENDING_CONSULTATION("待处理", 2),
    HAS_CONSULTATION("已转诊", 3);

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
