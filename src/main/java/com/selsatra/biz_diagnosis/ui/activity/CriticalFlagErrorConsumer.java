/*
 * When the request it handles fails, this sets the activity's isCritical to false and drops the
 * error without showing it.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class CriticalFlagErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public CriticalFlagErrorConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        activity.isCritical = false;
    }
}
