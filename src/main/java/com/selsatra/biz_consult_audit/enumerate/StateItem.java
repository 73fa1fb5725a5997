/*
 * Three review filter choices, each pairing a popup label (all, pending review, reviewed) with
 * state code 4, 5 or 6.
 */
package com.selsatra.biz_consult_audit.enumerate;

public enum StateItem {
    ALL("全部", 4),
    PENDING_CONSULTATION("待审核", 5),
    HAS_CONSULTATION("已审核", 6),;

    public String popName;
    public int state;

    private StateItem(String popName, int state) {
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
