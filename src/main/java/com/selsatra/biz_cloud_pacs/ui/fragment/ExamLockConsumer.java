/*
 * The success step of the lock chain. It hides the progress indicator and shows an urgent-deal
 * dialog filled from the lock response. When the dialog reports success, the list is reloaded.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;

import io.reactivex.functions.Consumer;

class ExamLockConsumer implements Consumer<ExamLockInfoResp> {
    public final CloudDiagnosisSearchCheckListFragment fragment;
    public final String examId;
    /**
     * Passed straight into the dialog's lock parameters. The list fragment always supplies false.
     */
    public final boolean emergencyLock;

    public ExamLockConsumer(CloudDiagnosisSearchCheckListFragment fragment, String examId, boolean emergencyLock) {
        this.fragment = fragment;
        this.examId = examId;
        this.emergencyLock = emergencyLock;
    }

    @Override
    public void accept(ExamLockInfoResp resp) throws Exception {
        fragment.showProgress(false, null);
        final UrgentDealDialog dialog = new UrgentDealDialog();
        dialog.setLockParams(examId, emergencyLock, resp.isAuthority());
        dialog.setLockInfo(resp.getLock_reason(), resp.getLock_doctor_name(), resp.getLock_time());
        dialog.show(fragment.getFragmentManager(), "urgent_deal_dialog");
        // UrgentDealCallback reaches the fragment through this consumer's fragment field.
        dialog.callBack = new UrgentDealCallback(this);
    }
}
