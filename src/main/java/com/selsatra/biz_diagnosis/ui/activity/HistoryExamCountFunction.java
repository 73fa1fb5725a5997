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

    public final DiagnosisDetailsActivity activity;

    public HistoryExamCountFunction(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<ImageCloudDiagnosisExamInfoResp> apply(@NonNull ImageCloudDiagnosisExamInfoResp examInfoResp) throws Exception {
        Observable<Integer> count = activity.cloudDiagnosisManager.getTotalCount2(Long.parseLong(activity.serviceId))
                .onErrorReturn(new HistoryExamCountErrorFunction(this));
        return count.map(new HistoryExamCountSetFunction(this, examInfoResp));
    }
}
