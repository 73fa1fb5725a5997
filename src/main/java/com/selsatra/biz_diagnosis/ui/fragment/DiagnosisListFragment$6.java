package com.selsatra.biz_diagnosis.ui.fragment;

/**
 * Works out whether the current user may handle an emergency lock, and returns the lock response
 * with its authority set.
 */
class DiagnosisListFragment$6 implements io.reactivex.functions.Function<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp, io.reactivex.Observable<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp>> {
    public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment;
    public final com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item;

    public DiagnosisListFragment$6(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment, com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item) {
        this.fragment = fragment;
        this.item = item;
    }

    @java.lang.Override
    public io.reactivex.Observable<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp> apply(com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp resp) throws java.lang.Exception {
        // The doctor holding the lock always gets authority without a permission request. The
        // comparison ignores case and needs a non-null user guid.
        if (com.selsatra.model_account.AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getLock_doctor_id())) {
            resp.setAuthority(true);
            return io.reactivex.Observable.just(resp);
        }

        // ECG exams check the ECG permission code, and every other exam type checks the other
        // code. The system id is read from stored preferences.
        java.lang.String permissionCode = "ECG".equalsIgnoreCase(this.item.getExamType()) ? "ecg_jjsdjs" : "ris_jjsdjs";
        return this.fragment.commonOperateManager.getUserPermission(null, com.selsatra.common.storage.AppPrefs.getString("SystemId"), permissionCode).flatMap(new com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment$6$1(this, resp));
    }
}
