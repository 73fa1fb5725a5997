/*
 * Success handler shared by signing and temporary saving; the sign flag fixed at construction
 * picks what follows. The Boolean result is cast but its value is not read, so any result takes
 * the success path.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class SignOrSaveConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;
    public final boolean sign;

    public SignOrSaveConsumer(DiagnosisDetailsActivity activity, boolean sign) {
        this.activity = activity;
        this.sign = sign;
    }

    /**
     * sign picks the outcome. Signing reports success, then releases and exits. Otherwise it
     * reports a temporary save and reloads the details.
     */
    @Override
    public void accept(Object value) throws Exception {
        Boolean aBoolean = (Boolean) value;
        if (this.sign) {
            this.activity.showToast("签名成功");
            DiagnosisDetailsActivity diagnosisDetailsActivity = this.activity;
            diagnosisDetailsActivity.releaseAndExit(diagnosisDetailsActivity.serviceId, true);
        } else {
            this.activity.showToast("暂存成功");
            DiagnosisDetailsActivity diagnosisDetailsActivity = this.activity;
            diagnosisDetailsActivity.loadExamDetails(diagnosisDetailsActivity.serviceId, false);
        }
        // isSigning is cleared on both paths, after releaseAndExit or the reload has been started.
        this.activity.isSigning = false;
    }
}
