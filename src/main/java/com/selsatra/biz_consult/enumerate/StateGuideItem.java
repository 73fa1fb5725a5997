/*
 * Pairs each evaluation-state option's display label with its integer state code; the public
 * fields and the getters expose the same two values.
 */
package com.selsatra.biz_consult.enumerate;

/**
 * 功能描述 评估：会诊流程，字段为：23=全部；24=待评估；25=已评估；
 *
 */
public enum StateGuideItem {
    ALL("全部", 23),
    PENDING_CONSULTATION("待评估", 24),
    CONSULTING("已评估", 25);

    public String popName;
    public int state;

    StateGuideItem(String popName, int state) {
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
