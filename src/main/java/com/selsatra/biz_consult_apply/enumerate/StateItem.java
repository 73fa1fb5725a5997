/*
 * Lists three filter states, each pairing a display label with an integer code returned by the
 * getters. The codes are not consecutive, so compare states by code rather than by ordinal.
 */
package com.selsatra.biz_consult_apply.enumerate;

public enum StateItem {

    // 状态定义(全部、待处理、已会诊)
    ALL("全部", 10),
    PENDING_CONSULTATION("待处理", 2),
    HAS_CONSULTATION("已会诊", 3);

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
