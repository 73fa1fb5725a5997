package com.selsatra.biz_consult.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.model_operation.request.CAPushReq;
import com.selsatra.model_operation.response.CAPushResp;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Third CA step. It runs only after both zipped calls succeed. A failing push is labelled 推送签名失败
 * and ends in ConsultCaSignPushErrorConsumer.
 */
class ConsultCaPushFunction implements Function<CAPushReq, ObservableSource<CAPushResp>> {
    public final ConsultDetailsActivity activity;

    public ConsultCaPushFunction(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<CAPushResp> apply(CAPushReq caPushReq) throws Exception {
        return AppHelpers.applyDataErrorTrans("推送签名失败", this.activity.abilityManager.source.service.pushCa(caPushReq));
    }
}
