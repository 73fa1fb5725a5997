/*
 * Second step of the fragment's CA chain. It takes the string emitted by the diagnosis-signing
 * call and puts it into a verification request, together with the service id, kind and tenancy id
 * captured when signCA builds this function. It returns the verification observable wrapped by
 * AppHelpers.applyDataErrorTrans with a failure message.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.model_operation.request.CAVerifyReq;
import com.selsatra.model_operation.response.CAVerifyResp;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class CaSignFunction implements Function<String, ObservableSource<CAVerifyResp>> {
    public final String serviceId;
    public final int kind;
    public final String tenancyId;
    public final CloudDiagnosisUnEditReportFragment fragment;

    public CaSignFunction(CloudDiagnosisUnEditReportFragment fragment, String serviceId, int kind, String tenancyId) {
        this.fragment = fragment;
        this.serviceId = serviceId;
        this.kind = kind;
        this.tenancyId = tenancyId;
    }

    @Override
    public ObservableSource<CAVerifyResp> apply(String signedText) throws Exception {
        CAVerifyReq caVerifyReq = new CAVerifyReq(serviceId);
        caVerifyReq.setKind(kind);
        caVerifyReq.setOriginalText(signedText);
        caVerifyReq.setTenancyId(tenancyId);
        // The fragment's abilityManager must already be set; initViews creates it before
        // registering the observer that starts any sign call.
        return AppHelpers.applyDataErrorTrans("验证签名失败", fragment.abilityManager.source.service.verifyCa(caVerifyReq));
    }
}
