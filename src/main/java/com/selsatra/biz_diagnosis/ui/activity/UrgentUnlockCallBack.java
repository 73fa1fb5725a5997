package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;

class UrgentUnlockCallBack implements UrgentDealDialog.CallBack {
    public final ExamLockInfoConsumer this$1;

    public UrgentUnlockCallBack(ExamLockInfoConsumer this$1) {
        this.this$1 = this$1;
    }

    /**
     * When the urgent dialog reports success, the details are reloaded using the outer activity's
     * serviceId.
     */
    @Override
    public void onSucceeded() {
        this.this$1.this$0.loadExamDetails(this.this$1.this$0.serviceId, false);
    }
}
