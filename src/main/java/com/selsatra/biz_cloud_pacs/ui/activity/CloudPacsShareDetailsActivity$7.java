package com.selsatra.biz_cloud_pacs.ui.activity;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.functions.Function;

/**
 * Fallback for a failed info request. It returns an empty response so that zip still emits and the
 * fragment is still shown.
 */
class CloudPacsShareDetailsActivity$7 implements Function<Throwable, ImageCloudDiagnosisExamInfoResp> {
    public CloudPacsShareDetailsActivity$7(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
    }

    @Override
    public ImageCloudDiagnosisExamInfoResp apply(Throwable throwable) throws Exception {
        return new ImageCloudDiagnosisExamInfoResp();
    }
}
