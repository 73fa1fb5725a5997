package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class SignOrSaveErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public SignOrSaveErrorConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * On error the message is shown and isSigning is reset, as on success.
     */
    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        activity.showToast(throwable.getMessage());
        activity.isSigning = false;
    }
}
