/*
 * Handles success in the append-shoot dialog by passing the detail screen's current serviceId and
 * true to releaseAndExit.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.AppendShootDialog;

class AppendShootCallBack implements AppendShootDialog.CallBack {
    public final DiagnosisDetailsActivity activity;

    public AppendShootCallBack(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.releaseAndExit(activity.serviceId, true);
    }
}
