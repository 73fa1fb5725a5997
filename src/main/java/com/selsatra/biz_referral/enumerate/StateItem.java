/*
 * Each constant pairs a display label with an integer state code, read through getPopName and
 * getState. Both fields are public and non-final, so a write changes the shared constant for every
 * user.
 */
package com.selsatra.biz_referral.enumerate;

public enum StateItem {

    /**
     * 转诊状态：
     *
     * ALL                                  7   全部。
     * PENDING_CONSULTATION                 8   待审核。
     * HAS_CONSULTATION                     9   已审核。
     */
    ALL("全部", 7),
    PENDING_CONSULTATION("待审核", 8),
    HAS_CONSULTATION("已审核", 9);

    public String popName;

    public int state;

    StateItem(String popName, int state){
        this.popName = popName;
        this.state = state;
    }

    public String getPopName() {
        return this.popName;
    }

    public int getState() {
        return this.state;
    }
}
