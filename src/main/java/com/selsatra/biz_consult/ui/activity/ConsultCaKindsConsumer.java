/*
 * Copies the CA-enabled consult kinds from a TelParametersResp into the activity's enabledCAKinds,
 * which onClickSign checks to decide whether the current consult kind needs CA signing.
 */
package com.selsatra.biz_consult.ui.activity;

import com.selsatra.model_remote_collaboration.response.consult.TelParametersResp;

import io.reactivex.functions.Consumer;

class ConsultCaKindsConsumer implements Consumer<TelParametersResp> {
    public final ConsultDetailsActivity activity;

    public ConsultCaKindsConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(TelParametersResp telParametersResp) throws Exception {
        this.activity.enabledCAKinds = telParametersResp.getEnabledCAByKind();
    }
}
