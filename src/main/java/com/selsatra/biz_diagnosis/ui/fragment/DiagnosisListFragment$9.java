package com.selsatra.biz_diagnosis.ui.fragment;

/**
 * Consumer for a loaded page of items. accept never returns normally, because throw null raises a
 * NullPointerException.
 */
class DiagnosisListFragment$9 implements io.reactivex.functions.Consumer<java.util.Collection<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp>> {

    DiagnosisListFragment$9() {
    }

    @java.lang.Override
    public void accept(java.util.Collection<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp> imageCloudDiagnosisListResp) throws java.lang.Exception {
        throw null;
    }
}
