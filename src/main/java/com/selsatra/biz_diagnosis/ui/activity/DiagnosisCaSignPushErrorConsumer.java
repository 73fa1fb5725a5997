package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class DiagnosisCaSignPushErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public DiagnosisCaSignPushErrorConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * On failure the progress state ends and the error message is shown, but the activity stays
     * open.
     */
    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        this$0.showProgressDialog(false, true);
        this$0.showToast(throwable.getMessage());
    }
}
