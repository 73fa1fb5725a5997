package com.selsatra.biz_cloud_pacs.ui.activity;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.HistoryExamListResp;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

/**
 * Fallback for a failed history request. It returns an empty list so that zip still emits and the
 * count becomes 0.
 */
class CloudPacsShareDetailsActivity$6 implements Function<Throwable, List<HistoryExamListResp>> {
    public CloudPacsShareDetailsActivity$6(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
    }

    @Override
    public List<HistoryExamListResp> apply(Throwable throwable) throws Exception {
        return Collections.emptyList();
    }
}
