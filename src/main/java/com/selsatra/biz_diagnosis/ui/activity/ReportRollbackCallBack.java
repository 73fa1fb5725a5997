/*
 * After a successful rollback, this calls releaseAndExit for serviceId with false, whereas the
 * re-shoot and sign paths pass true.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.ReportRollbackDialog;

class ReportRollbackCallBack implements ReportRollbackDialog.CallBack {
    public final DiagnosisDetailsActivity activity;

    public ReportRollbackCallBack(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceeded() {
        activity.releaseAndExit(activity.serviceId, false);
    }
}
