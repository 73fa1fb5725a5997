/*
 * Three referral filter states in tab order: all, pending and referred. Each pairs the label shown
 * in its tab with the state code 1, 2 or 3 that is sent in the query.
 */
package com.selsatra.biz_tow_way_referral_apply.enumerate;

public enum StateItem {
    ALL("全部", 1),PENDING_CONSULTATION("待处理", 2),HAS_CONSULTATION("已转诊", 3);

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
