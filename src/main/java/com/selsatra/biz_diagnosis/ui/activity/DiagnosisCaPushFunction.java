package com.selsatra.biz_diagnosis.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.model_operation.request.CAPushReq;

import io.reactivex.functions.Function;

class DiagnosisCaPushFunction implements Function {
    public final DiagnosisDetailsActivity activity;

    public DiagnosisCaPushFunction(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the pushCa call and a failure message to AppHelpers.applyDataErrorTrans and returns its result.
     */
    @Override
    public Object apply(Object value) throws Exception {
        CAPushReq pushReq = (CAPushReq) value;
        return AppHelpers.applyDataErrorTrans("推送签名失败", activity.abilityManager.source.service.pushCa(pushReq));
    }
}
