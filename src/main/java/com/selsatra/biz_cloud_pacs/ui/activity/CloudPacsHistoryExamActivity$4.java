package com.selsatra.biz_cloud_pacs.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the comparison viewer URL. It hides the progress dialog and shows the error
 * message as a toast.
 */
class CloudPacsHistoryExamActivity$4 implements Consumer {
    public final CloudPacsHistoryExamActivity activity;

    public CloudPacsHistoryExamActivity$4(CloudPacsHistoryExamActivity cloudPacsHistoryExamActivity) {
        this.activity = cloudPacsHistoryExamActivity;
    }

    @Override
    public void accept(Object objs) throws Exception {
        Throwable throwable = (Throwable) objs;
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
