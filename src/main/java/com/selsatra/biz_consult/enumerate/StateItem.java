/*
 * Pairs each consultation-state filter option's label with its integer state code; codes are not
 * consecutive (CONSULTING has ordinal 2 but code 11), so map by getState, never by ordinal.
 */
package com.selsatra.biz_consult.enumerate;

/**
 * 功能描述：状态：0：全部 1=待会诊 11：会诊中，3-已会诊
 *
 */
public enum StateItem {

    ALL("全部", 0),
    PENDING_CONSULTATION("待会诊", 1),
    CONSULTING("会诊中", 11),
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
