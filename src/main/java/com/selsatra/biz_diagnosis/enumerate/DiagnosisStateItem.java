/*
 * Pairs each diagnosis state with a display label and an integer code; the codes are 1, 4, 5 and
 * 7, not consecutive, so callers need getState rather than ordinal.
 */
package com.selsatra.biz_diagnosis.enumerate;

/**
 * Diagnosis states: display name and state code.
 */
public enum DiagnosisStateItem {

    PENDING_CHECK("全部",1),
    PENDING_WRITE("待书写",4),
    PENDING_AUDIT("待审核",5),
    COMPLETE("已完成",7);

    DiagnosisStateItem(String popName, int state) {
        this.popName = popName;
        this.state = state;
    }

    public String popName;
    public int state;

    public String getPopName() {
        return popName;
    }

    public int getState() {
        return state;
    }
}
