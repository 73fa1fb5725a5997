/*
 * Error handler for the cloud-state request: any failure turns off showCloudState on the detail
 * screen.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class CloudStatePermissionErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public CloudStatePermissionErrorConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        // The error itself is never inspected.
        activity.showCloudState = false;
    }
}
