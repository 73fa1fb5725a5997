package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.model_remote_collaboration.response.consult.TelParametersResp;

import io.reactivex.functions.Consumer;

class DiagnosisCaKindsConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public DiagnosisCaKindsConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Replaces supportedProductCodes with the enabled CA kinds from the parameters response.
     * Nothing is merged with earlier values.
     */
    @Override
    public void accept(Object value) throws Exception {
        TelParametersResp telParametersResp = (TelParametersResp) value;
        this$0.supportedProductCodes = telParametersResp.getEnabledCAByKind();
    }
}
