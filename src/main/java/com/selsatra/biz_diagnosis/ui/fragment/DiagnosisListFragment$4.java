package com.selsatra.biz_diagnosis.ui.fragment;

/**
 * Shows the urgent-deal dialog for an emergency-locked item, using the authority already resolved
 * for the current user.
 */
class DiagnosisListFragment$4 implements io.reactivex.functions.Consumer<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp> {
    public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment;
    public final com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item;
    public final boolean actualEdit;

    public DiagnosisListFragment$4(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment, com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item, boolean actualEdit) {
        this.fragment = fragment;
        this.item = item;
        this.actualEdit = actualEdit;
    }

    @java.lang.Override
    public void accept(com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp data) throws java.lang.Exception {
        com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog dialog = new com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog();
        // The stored actualEdit value is passed as the dialog's second lock parameter.
        dialog.setLockParams(this.item.getId(), this.actualEdit, data.isAuthority());
        dialog.setLockInfo(data.getLock_reason(), data.getLock_doctor_name(), data.getLock_time());
        dialog.show(this.fragment.getFragmentManager(), "urgent_deal_dialog");
        // The callback is set after show. It runs only on success and reloads the list.
        dialog.callBack = new com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment$4$1(this);
    }
}
