package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class SignOrSaveConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;
    public final boolean val$sign;

    public SignOrSaveConsumer(DiagnosisDetailsActivity this$0, boolean sign) {
        this.this$0 = this$0;
        this.val$sign = sign;
    }

    /**
     * val$sign picks the outcome. Signing reports success, then releases and exits. Otherwise it
     * reports a temporary save and reloads the details.
     */
    @Override
    public void accept(Object value) throws Exception {
        Boolean aBoolean = (Boolean) value;
        if (this.val$sign) {
            this.this$0.showToast("签名成功");
            DiagnosisDetailsActivity diagnosisDetailsActivity = this.this$0;
            diagnosisDetailsActivity.releaseAndExit(diagnosisDetailsActivity.serviceId, true);
        } else {
            this.this$0.showToast("暂存成功");
            DiagnosisDetailsActivity diagnosisDetailsActivity = this.this$0;
            diagnosisDetailsActivity.loadExamDetails(diagnosisDetailsActivity.serviceId, false);
        }
        // Cleared after either branch, and the error handler clears it as well.
        this.this$0.isSigning = false;
    }
}
