/*
 * Stores the Boolean result emitted upstream in the activity's isCritical flag.
 * CriticalFlagErrorConsumer sets the flag to false when the request fails.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class CriticalFlagConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public CriticalFlagConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the upstream result into isCritical without further checks.
     */
    @Override
    public void accept(Object value) throws Exception {
        Boolean critical = (Boolean) value;
        activity.isCritical = critical;
    }
}
