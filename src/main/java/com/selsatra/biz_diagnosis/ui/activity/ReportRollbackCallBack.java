package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.ReportRollbackDialog;

class ReportRollbackCallBack implements ReportRollbackDialog.CallBack {
    public final DiagnosisDetailsActivity this$0;

    public ReportRollbackCallBack(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Rollback success also releases and exits, but passes false where the shoot callbacks pass
     * true.
     */
    @Override
    public void onSucceeded() {
        this$0.releaseAndExit(this$0.serviceId, false);
    }
}
