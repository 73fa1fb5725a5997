package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class CriticalFlagErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public CriticalFlagErrorConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * On any error isCritical becomes false, and the throwable is ignored.
     */
    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        this$0.isCritical = false;
    }
}
