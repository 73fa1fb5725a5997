/*
 * After the re-shoot dialog completes, this releases the report for serviceId and exits through
 * releaseAndExit with true as its second argument.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.ReShootDialog;

class ReShootCallBack implements ReShootDialog.CallBack {
    public final DiagnosisDetailsActivity activity;

    public ReShootCallBack(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.releaseAndExit(activity.serviceId, true);
    }
}
