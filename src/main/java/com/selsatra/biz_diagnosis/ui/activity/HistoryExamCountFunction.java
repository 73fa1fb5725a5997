package com.selsatra.biz_diagnosis.ui.activity;

import androidx.annotation.NonNull;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Step of loadExamDetails: fetches the patient's history exam count and puts it on the exam info
 * (HistoryExamCountSetFunction); a failed count counts as zero (HistoryExamCountErrorFunction).
 */
@SuppressWarnings("unchecked")
class HistoryExamCountFunction implements Function<ImageCloudDiagnosisExamInfoResp, ObservableSource<ImageCloudDiagnosisExamInfoResp>> {

    public final DiagnosisDetailsActivity this$0;

    public HistoryExamCountFunction(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public ObservableSource<ImageCloudDiagnosisExamInfoResp> apply(@NonNull ImageCloudDiagnosisExamInfoResp examInfoResp) throws Exception {
        Observable<Integer> count = this$0.cloudDiagnosisManager.getTotalCount2(Long.parseLong(this$0.serviceId))
                .onErrorReturn(new HistoryExamCountErrorFunction(this));
        return count.map(new HistoryExamCountSetFunction(this, examInfoResp));
    }
}
