package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class SignOrSaveErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public SignOrSaveErrorConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * On error the message is shown and isSigning is reset, as on success.
     */
    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        this$0.showToast(throwable.getMessage());
        this$0.isSigning = false;
    }
}
