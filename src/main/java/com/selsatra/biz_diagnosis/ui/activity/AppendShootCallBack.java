package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.AppendShootDialog;

class AppendShootCallBack implements AppendShootDialog.CallBack {
    public final DiagnosisDetailsActivity this$0;

    public AppendShootCallBack(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * After an append-shoot succeeds, releases the exam and exits with flag true.
     */
    @Override
    public void onSuccess() {
        this$0.releaseAndExit(this$0.serviceId, true);
    }
}
