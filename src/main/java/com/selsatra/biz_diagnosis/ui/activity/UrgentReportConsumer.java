/*
 * Toasts the urgent request's outcome from the returned Boolean: true gives the success text and
 * false the failure text; a null result would throw when unboxed.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class UrgentReportConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public UrgentReportConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) throws Exception {
        Boolean result = (Boolean) value;
        activity.showToast(result.booleanValue() ? "报告加急成功" : "报告加急失败");
    }
}
