package com.selsatra.biz_cloud_pacs.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * 取消上报结果
 */
class DiseaseReportCardDetailsActivity$2 implements Consumer<Boolean> {
    public final DiseaseReportCardDetailsActivity activity;

    public DiseaseReportCardDetailsActivity$2(DiseaseReportCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        activity.showProgressDialog(false, true);
        if (aBoolean) {
            activity.finish();
        } else {
            activity.showToast("取消失败");
        }
    }
}
