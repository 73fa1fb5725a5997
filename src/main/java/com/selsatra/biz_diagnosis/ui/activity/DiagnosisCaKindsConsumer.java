/*
 * Success handler that takes a TelParametersResp and stores its getEnabledCAByKind result in the
 * activity's supportedProductCodes, replacing any earlier value.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.model_remote_collaboration.response.consult.TelParametersResp;

import io.reactivex.functions.Consumer;

class DiagnosisCaKindsConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public DiagnosisCaKindsConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) throws Exception {
        TelParametersResp telParametersResp = (TelParametersResp) value;
        activity.supportedProductCodes = telParametersResp.getEnabledCAByKind();
    }
}
