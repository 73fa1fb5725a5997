/*
 * Defines three state filter options, each pairing the label shown in a popup with a numeric state
 * code (20, 21 and 22).
 */
package com.selsatra.biz_signspecimen.enumerate;

public enum StateItem {
    ALL("全部", 20) ,
    PENDING_CONSULTATION("待签收", 21) ,
    HAS_CONSULTATION("已处理", 22);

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
