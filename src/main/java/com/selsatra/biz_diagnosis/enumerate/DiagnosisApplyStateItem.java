package com.selsatra.biz_diagnosis.enumerate;

/**
 * Diagnosis apply states shown as tabs: tab title and state code.
 */
public  enum DiagnosisApplyStateItem {

    /**
     * Declaration order gives values() order, which the main activity uses as tab order and tab
     * index.
     */
    DIAGNOSIS_APPLY_ALL("全部",0),
    PENDING_DIAGNOSIS("待诊断",2),
    HAS_DIAGNOSIS("已诊断",3);

    /**
     * State codes are 0, 2 and 3, so compare by getState(), not by ordinal.
     */
    DiagnosisApplyStateItem(String popName, int state) {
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
