package com.selsatra.biz_cloud_pacs.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * 重新上报结果
 */
class DiseaseReportCardDetailsActivity$4 implements Consumer<Boolean> {
    public final DiseaseReportCardDetailsActivity activity;

    public DiseaseReportCardDetailsActivity$4(DiseaseReportCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        activity.showProgressDialog(false, true);
        if (aBoolean) {
            activity.finish();
        } else {
            activity.showToast("重新上报失败");
        }
    }
}
