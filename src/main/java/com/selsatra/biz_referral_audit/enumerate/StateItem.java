package com.selsatra.biz_referral_audit.enumerate;

/**
 * Declaration order sets the tab order in ReferralAuditMainActivity, so tab index 1 must stay
 * PENDING_CONSULTATION.
 */
public enum StateItem {
    ALL("全部", 4),
    PENDING_CONSULTATION("待审核", 5),
    HAS_CONSULTATION("已审核", 6);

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
