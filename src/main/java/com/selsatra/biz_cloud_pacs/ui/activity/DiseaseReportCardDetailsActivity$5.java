package com.selsatra.biz_cloud_pacs.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * 重新上报出错
 */
class DiseaseReportCardDetailsActivity$5 implements Consumer<Throwable> {
    public final DiseaseReportCardDetailsActivity activity;

    public DiseaseReportCardDetailsActivity$5(DiseaseReportCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.showToast(throwable.getMessage());
        activity.showProgressDialog(false, true);
    }
}
