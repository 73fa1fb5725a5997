package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.ReShootDialog;

class ReShootCallBack implements ReShootDialog.CallBack {
    public final DiagnosisDetailsActivity this$0;

    public ReShootCallBack(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Reshoot completion takes the same release-and-exit path as append-shoot, also with flag
     * true.
     */
    @Override
    public void onComplete() {
        this$0.releaseAndExit(this$0.serviceId, true);
    }
}
