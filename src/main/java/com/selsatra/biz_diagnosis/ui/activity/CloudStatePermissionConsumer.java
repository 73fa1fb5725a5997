package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class CloudStatePermissionConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public CloudStatePermissionConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Copies the upstream result into showCloudState without further checks.
     */
    @Override
    public void accept(Object value) throws Exception {
        Boolean hasPermission = (Boolean) value;
        this$0.showCloudState = hasPermission;
    }
}
