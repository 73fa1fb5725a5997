package com.selsatra.biz_diagnosis.ui.fragment;

/**
 * Copies the permission result into the lock response and passes that same object on. The dialog
 * later reads it through isAuthority.
 */
class DiagnosisListFragment$6$1 implements io.reactivex.functions.Function<java.lang.Boolean, io.reactivex.Observable<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp>> {
    public final com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp resp;

    public DiagnosisListFragment$6$1(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment$6 lockInfoFunction, com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp resp) {
        this.resp = resp;
    }

    @java.lang.Override
    public io.reactivex.Observable<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp> apply(java.lang.Boolean b) throws java.lang.Exception {
        this.resp.setAuthority(b);
        return io.reactivex.Observable.just(this.resp);
    }
}
