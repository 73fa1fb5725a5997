/*
 * Reaches the activity through the ExamLockInfoConsumer that built it. When the unlock dialog
 * succeeds, it reloads the exam details for the activity's serviceId, not the consumer's caseId.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;

class UrgentUnlockCallBack implements UrgentDealDialog.CallBack {
    public final ExamLockInfoConsumer lockInfoConsumer;

    public UrgentUnlockCallBack(ExamLockInfoConsumer lockInfoConsumer) {
        this.lockInfoConsumer = lockInfoConsumer;
    }

    @Override
    public void onSucceeded() {
        this.lockInfoConsumer.activity.loadExamDetails(this.lockInfoConsumer.activity.serviceId, false);
    }
}
