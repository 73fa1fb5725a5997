/*
 * Error handler that ignores the error and keeps no reference to the activity, so no activity
 * state changes on failure.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class DiagnosisCaKindsErrorConsumer implements Consumer {
    public DiagnosisCaKindsErrorConsumer(DiagnosisDetailsActivity activity) {
    }

    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
    }
}
