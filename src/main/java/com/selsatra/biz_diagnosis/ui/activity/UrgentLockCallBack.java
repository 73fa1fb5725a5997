/*
 * When the urgent lock dialog succeeds, this reloads the exam details for serviceId, passing false
 * as the second argument.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;

class UrgentLockCallBack implements UrgentDealDialog.CallBack {
    public final DiagnosisDetailsActivity activity;

    public UrgentLockCallBack(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceeded() {
        activity.loadExamDetails(activity.serviceId, false);
    }
}
