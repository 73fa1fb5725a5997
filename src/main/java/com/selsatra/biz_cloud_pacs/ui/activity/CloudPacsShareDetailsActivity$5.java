package com.selsatra.biz_cloud_pacs.ui.activity;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.HistoryExamListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Merges the history page with the exam info: stores the history count on the info and sets the
 * browse label by section.
 */
class CloudPacsShareDetailsActivity$5 implements BiFunction<List<HistoryExamListResp>, ImageCloudDiagnosisExamInfoResp, ImageCloudDiagnosisExamInfoResp> {
    public final CloudPacsShareDetailsActivity activity;

    public CloudPacsShareDetailsActivity$5(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
        this.activity = cloudPacsShareDetailsActivity;
    }

    @Override
    public ImageCloudDiagnosisExamInfoResp apply(List<HistoryExamListResp> listHistory, ImageCloudDiagnosisExamInfoResp infoResp) throws Exception {
        int historyExamCount;
        // The count is the size of the returned page, which was requested as index 1 with size 1.
        // An empty list gives 0.
        if (CollectionVerify.isNotEmpty(listHistory) && !this.activity.fromHistoryExam) {
            historyExamCount = listHistory.size();
        } else {
            historyExamCount = 0;
        }
        if (infoResp != null) {
            infoResp.setHistoryExamCount(historyExamCount);
            if ("ecg".equalsIgnoreCase(infoResp.getService_sect_id())) {
                this.activity.mImageBrowseTv.setText("波形浏览");
            } else {
                this.activity.mImageBrowseTv.setText("影像浏览");
            }
        }
        return infoResp;
    }
}
