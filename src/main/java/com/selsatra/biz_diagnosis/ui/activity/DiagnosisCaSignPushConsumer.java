/*
 * Success handler for the CA push. It hides the progress dialog via showProgressDialog(false,
 * true), toasts that signing succeeded and finishes the activity; the response is not read.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.model_operation.response.CAPushResp;

import io.reactivex.functions.Consumer;

class DiagnosisCaSignPushConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public DiagnosisCaSignPushConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) throws Exception {
        CAPushResp caPushResp = (CAPushResp) value;
        activity.showProgressDialog(false, true);
        activity.showToast("签名成功");
        activity.finish();
    }
}
