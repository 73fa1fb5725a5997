package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class UrgentReportConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public UrgentReportConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * The toast text follows the returned flag: true reports urgent success, false reports urgent
     * failure.
     */
    @Override
    public void accept(Object value) throws Exception {
        Boolean result = (Boolean) value;
        this$0.showToast(result.booleanValue() ? "报告加急成功" : "报告加急失败");
    }
}
