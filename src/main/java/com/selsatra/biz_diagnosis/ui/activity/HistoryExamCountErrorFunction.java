package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Function;

class HistoryExamCountErrorFunction implements Function {
    public HistoryExamCountErrorFunction(HistoryExamCountFunction this$1) {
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
