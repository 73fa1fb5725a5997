package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;

class UrgentLockCallBack implements UrgentDealDialog.CallBack {
    public final DiagnosisDetailsActivity this$0;

    public UrgentLockCallBack(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * After the urgent dialog succeeds, the exam details are reloaded for the same serviceId.
     */
    @Override
    public void onSucceeded() {
        this$0.loadExamDetails(this$0.serviceId, false);
    }
}
