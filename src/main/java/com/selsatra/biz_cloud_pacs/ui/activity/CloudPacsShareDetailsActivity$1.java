package com.selsatra.biz_cloud_pacs.ui.activity;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.functions.Consumer;

/**
 * Info handler for an exam opened from the history list. It sets the browse label by section and
 * publishes the info. A null response skips both steps but still ensures the fragment.
 */
class CloudPacsShareDetailsActivity$1 implements Consumer<ImageCloudDiagnosisExamInfoResp> {
    public final CloudPacsShareDetailsActivity activity;

    public CloudPacsShareDetailsActivity$1(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
        this.activity = cloudPacsShareDetailsActivity;
    }

    @Override
    public void accept(ImageCloudDiagnosisExamInfoResp resp) throws Exception {
        this.activity.showProgressDialog(false, true);
        if (resp != null) {
            this.activity.sectId = resp.getService_sect_id();
            if ("ecg".equalsIgnoreCase(this.activity.sectId)) {
                this.activity.mImageBrowseTv.setText("波形浏览");
            } else {
                this.activity.mImageBrowseTv.setText("影像浏览");
            }
            this.activity.viewModel.getExamInfoLiveData().postValue(resp);
        }
        CloudPacsShareDetailsActivity.ensureExamInfoFragment(this.activity);
    }
}
