package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Function;

class DiagnosisDetailsActivity$11$2 implements Function {
    public DiagnosisDetailsActivity$11$2(DiagnosisDetailsActivity$11 this$1) {
    }

    /**
     * On any error the history exam count falls back to zero.
     */
    @Override
    public Object apply(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        return 0;
    }
}
