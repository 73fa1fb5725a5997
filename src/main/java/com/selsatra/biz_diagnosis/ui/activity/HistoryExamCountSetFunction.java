/*
 * Mapping step that writes the fetched history count onto the exam info it was built with, then
 * returns that same object, so the chain goes on with the exam info.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import androidx.annotation.NonNull;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.functions.Function;

class HistoryExamCountSetFunction implements Function {
    public final ImageCloudDiagnosisExamInfoResp response;
    public final HistoryExamCountFunction countFunction;

    public HistoryExamCountSetFunction(HistoryExamCountFunction countFunction, ImageCloudDiagnosisExamInfoResp response) {
        this.countFunction = countFunction;
        this.response = response;
    }

    @Override
    public Object apply(@NonNull Object value) throws Exception {
        Integer historyExamCount = (Integer) value;
        // When the activity was opened from history, the count is forced to 0; e.g. a fetched
        // count of 5 is stored as 0.
        if (this.countFunction.activity.fromHistory) {
            historyExamCount = 0;
        }
        this.response.setHistoryExamCount(historyExamCount);
        return this.response;
    }
}
