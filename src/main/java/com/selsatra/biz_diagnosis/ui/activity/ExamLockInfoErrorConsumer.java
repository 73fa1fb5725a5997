/*
 * If loading the lock info fails, no dialog opens; the error message is toasted and the activity
 * is otherwise unchanged.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class ExamLockInfoErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public ExamLockInfoErrorConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        activity.showToast(throwable.getMessage());
    }
}
