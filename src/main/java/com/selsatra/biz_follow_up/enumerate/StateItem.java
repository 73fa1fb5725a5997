/*
 * Lists the follow-up state filters. Each pairs the label in popName with an integer state code: 0
 * for ALL, then 2, 4 and 5.
 */
package com.selsatra.biz_follow_up.enumerate;

public enum StateItem {

    ALL("全部", 0),
    WAIT_FOLLOW_UP("待随访", 2),
    FOLLOW_UP_ING("随访中", 4),
    END_FOLLOW_UP("已完成", 5);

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
