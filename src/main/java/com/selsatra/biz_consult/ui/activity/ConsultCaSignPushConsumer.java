/*
 * Final success step of the CA signing chain. It closes the progress dialog opened in onClickSign,
 * shows 签名成功 and finishes the details screen, just as a direct signature does.
 */
package com.selsatra.biz_consult.ui.activity;

import com.selsatra.model_operation.response.CAPushResp;

import io.reactivex.functions.Consumer;

class ConsultCaSignPushConsumer implements Consumer<CAPushResp> {
    public final ConsultDetailsActivity activity;

    public ConsultCaSignPushConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(CAPushResp caPushResp) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast("签名成功");
        this.activity.finish();
    }
}
