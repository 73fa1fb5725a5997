package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;

import io.reactivex.functions.Consumer;

class ExamLockInfoConsumer implements Consumer {
    public final String val$caseId;
    public final DiagnosisDetailsActivity this$0;
    public final boolean val$urgent;

    public ExamLockInfoConsumer(DiagnosisDetailsActivity this$0, String caseId, boolean urgent) {
        this.this$0 = this$0;
        this.val$caseId = caseId;
        this.val$urgent = urgent;
    }

    /**
     * Opens the urgent dialog for caseId and the urgent flag, filled with the lock reason, the
     * lock doctor and the lock time.
     */
    @Override
    public void accept(Object value) throws Exception {
        ExamLockInfoResp examLockInfoResp = (ExamLockInfoResp) value;
        UrgentDealDialog dialog = new UrgentDealDialog();
        dialog.setLockParams(this.val$caseId, this.val$urgent, true);
        dialog.setLockInfo(examLockInfoResp.getLock_reason(), examLockInfoResp.getLock_doctor_name(),
                examLockInfoResp.getLock_time());
        dialog.show(this.this$0.getSupportFragmentManager(), "urgent_deal_dialog");
        // The callback is assigned after show(), and it reloads the details once the dialog
        // succeeds.
        dialog.callBack = new UrgentUnlockCallBack(this);
    }
}
