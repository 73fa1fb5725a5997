/*
 * Failure handler for the CA push. It hides the progress dialog and toasts the error's message,
 * leaving the activity open, unlike the success path, which finishes it.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class DiagnosisCaSignPushErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public DiagnosisCaSignPushErrorConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        activity.showProgressDialog(false, true);
        activity.showToast(throwable.getMessage());
    }
}
