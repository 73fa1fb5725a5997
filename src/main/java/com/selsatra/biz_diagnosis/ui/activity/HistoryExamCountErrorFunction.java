/*
 * Used with onErrorReturn, so a failed history count becomes 0 and the exam details still load;
 * the error is dropped.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Function;

class HistoryExamCountErrorFunction implements Function {
    public HistoryExamCountErrorFunction(HistoryExamCountFunction countFunction) {
    }

    @Override
    public Object apply(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        return 0;
    }
}
