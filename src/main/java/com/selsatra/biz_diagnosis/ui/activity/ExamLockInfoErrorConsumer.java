package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class ExamLockInfoErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public ExamLockInfoErrorConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * On error only the message is shown, and no urgent dialog is opened.
     */
    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        this$0.showToast(throwable.getMessage());
    }
}
