package com.selsatra.biz_diagnosis.ui.activity;

import androidx.viewpager2.adapter.a_2;

import com.selsatra.model_operation.request.CAPushReq;

import io.reactivex.functions.Function;

class DiagnosisDetailsActivity$25 implements Function {
    public final DiagnosisDetailsActivity this$0;

    public DiagnosisDetailsActivity$25(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Passes the doCASign call and a failure message to a_2.C and returns its result.
     */
    @Override
    public Object apply(Object o) throws Exception {
        CAPushReq pushReq = (CAPushReq) o;
        return a_2.C("推送签名失败", this$0.abilityManager.remoteSource.service.doCASign(pushReq));
    }
}
