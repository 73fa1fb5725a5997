package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class CloudStatePermissionErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public CloudStatePermissionErrorConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * On any error showCloudState becomes false, and the throwable is discarded.
     */
    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        this$0.showCloudState = false;
    }
}
