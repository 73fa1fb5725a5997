/*
 * Success handler for an exam's lock info. It opens an UrgentDealDialog that shows the lock
 * reason, the locking doctor and the lock time, set up with the case id and urgent flag given at
 * construction. When that dialog reports success, UrgentUnlockCallBack reloads the exam details.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;

import io.reactivex.functions.Consumer;

class ExamLockInfoConsumer implements Consumer {
    public final String caseId;
    public final DiagnosisDetailsActivity activity;
    public final boolean urgent;

    public ExamLockInfoConsumer(DiagnosisDetailsActivity activity, String caseId, boolean urgent) {
        this.activity = activity;
        this.caseId = caseId;
        this.urgent = urgent;
    }

    @Override
    public void accept(Object value) throws Exception {
        ExamLockInfoResp examLockInfoResp = (ExamLockInfoResp) value;
        UrgentDealDialog dialog = new UrgentDealDialog();
        dialog.setLockParams(this.caseId, this.urgent, true);
        dialog.setLockInfo(examLockInfoResp.getLock_reason(), examLockInfoResp.getLock_doctor_name(),
                examLockInfoResp.getLock_time());
        dialog.show(this.activity.getSupportFragmentManager(), "urgent_deal_dialog");
        // The callback reloads details for the activity's serviceId, not for this consumer's
        // caseId.
        dialog.callBack = new UrgentUnlockCallBack(this);
    }
}
