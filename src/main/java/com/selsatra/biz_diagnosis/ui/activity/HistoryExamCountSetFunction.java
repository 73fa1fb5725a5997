package com.selsatra.biz_diagnosis.ui.activity;

import androidx.annotation.NonNull;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.functions.Function;

/**
 * Puts the history exam count onto the response and passes that same response downstream.
 */
class HistoryExamCountSetFunction implements Function {
    public final ImageCloudDiagnosisExamInfoResp val$response;
    public final HistoryExamCountFunction this$1;

    public HistoryExamCountSetFunction(HistoryExamCountFunction this$1, ImageCloudDiagnosisExamInfoResp response) {
        this.this$1 = this$1;
        this.val$response = response;
    }

    @Override
    public Object apply(@NonNull Object value) throws Exception {
        Integer historyExamCount = (Integer) value;
        // In history mode the upstream count is discarded and zero is stored instead.
        if (this.this$1.this$0.fromHistory) {
            historyExamCount = 0;
        }
        this.val$response.setHistoryExamCount(historyExamCount);
        return this.val$response;
    }
}
