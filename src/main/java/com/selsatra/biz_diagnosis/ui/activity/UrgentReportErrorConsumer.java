/*
 * Runs when the urgent request itself fails rather than returning false; the error's message is
 * toasted and nothing else changes.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class UrgentReportErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public UrgentReportErrorConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        activity.showToast(throwable.getMessage());
    }
}
