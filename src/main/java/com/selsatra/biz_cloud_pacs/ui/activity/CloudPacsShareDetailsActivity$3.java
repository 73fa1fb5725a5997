package com.selsatra.biz_cloud_pacs.ui.activity;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.functions.Consumer;

/**
 * Handler for the combined result. resp carries the history count set by the zipper and is
 * published even when it is the empty fallback.
 */
class CloudPacsShareDetailsActivity$3 implements Consumer<ImageCloudDiagnosisExamInfoResp> {
    public final CloudPacsShareDetailsActivity activity;

    public CloudPacsShareDetailsActivity$3(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
        this.activity = cloudPacsShareDetailsActivity;
    }

    @Override
    public void accept(ImageCloudDiagnosisExamInfoResp resp) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.viewModel.getExamInfoLiveData().postValue(resp);
        CloudPacsShareDetailsActivity.ensureExamInfoFragment(this.activity);
    }
}
