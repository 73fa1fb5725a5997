package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class CriticalFlagConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public CriticalFlagConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Copies the upstream result into isCritical without further checks.
     */
    @Override
    public void accept(Object value) throws Exception {
        Boolean critical = (Boolean) value;
        this$0.isCritical = critical;
    }
}
