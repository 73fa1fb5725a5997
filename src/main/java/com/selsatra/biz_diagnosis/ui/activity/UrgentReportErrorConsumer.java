package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class UrgentReportErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public UrgentReportErrorConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * On error only the throwable's message is shown, and no other state changes.
     */
    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        this$0.showToast(throwable.getMessage());
    }
}
