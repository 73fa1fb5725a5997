package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.CancelDiagnosisApplyDialog;

class CancelApplyCallBack implements CancelDiagnosisApplyDialog.CallBack {
    public final DiagnosisDetailsActivity this$0;

    public CancelApplyCallBack(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * A successful cancellation calls finish() directly rather than releaseAndExit.
     */
    @Override
    public void onSuccess() {
        this$0.finish();
    }
}
