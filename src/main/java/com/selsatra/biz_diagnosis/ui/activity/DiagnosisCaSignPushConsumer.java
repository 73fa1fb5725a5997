package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.model_operation.response.CAPushResp;

import io.reactivex.functions.Consumer;

class DiagnosisCaSignPushConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public DiagnosisCaSignPushConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * After a successful push, ends the progress state, reports success, then finishes the
     * activity. The response body is never read.
     */
    @Override
    public void accept(Object value) throws Exception {
        CAPushResp caPushResp = (CAPushResp) value;
        this$0.showProgressDialog(false, true);
        this$0.showToast("签名成功");
        this$0.finish();
    }
}
