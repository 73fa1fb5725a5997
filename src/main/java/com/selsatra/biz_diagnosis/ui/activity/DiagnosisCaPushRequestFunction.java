/*
 * Zips two results into one CAPushReq. The tenancy config JSON supplies the CA type, the signing
 * result becomes the request's original text, and the activity's productCode picks the numeric
 * kind. Case id, user and tenancy id are fixed at construction, so one instance builds requests
 * for one case.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.google.gson.Gson;
import com.selsatra.model_operation.entity.CAValueEntity;
import com.selsatra.model_operation.request.CAPushReq;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.TenancyDetailResp;

import io.reactivex.functions.BiFunction;

/**
 * Combines the tenancy details and the CA signing result into a CA push request for this case and
 * user.
 */
class DiagnosisCaPushRequestFunction implements BiFunction {
    public final String caseId;
    public final DiagnosisDetailsActivity activity;
    public final String tenancyId;
    public final AuthUserInfoResp userInfo;

    public DiagnosisCaPushRequestFunction(DiagnosisDetailsActivity activity, String caseId, AuthUserInfoResp authUserInfoResp, String tenancyId) {
        this.activity = activity;
        this.caseId = caseId;
        this.userInfo = authUserInfoResp;
        this.tenancyId = tenancyId;
    }

    @Override
    public Object apply(Object tenancyDetail, Object signResult) throws Exception {
        TenancyDetailResp tenancyDetailResp = (TenancyDetailResp) tenancyDetail;
        String originalText = (String) signResult;
        // The config value is parsed with Gson into CAValueEntity; only its CA type is used below.
        CAValueEntity caValueEntity = new Gson().fromJson(tenancyDetailResp.getConfigValue(), CAValueEntity.class);
        CAPushReq pushReq = new CAPushReq(this.caseId, this.userInfo.getUserId(), originalText, "远程诊断CA签名");
        // productCode is read from the activity when the function runs, not when it is built.
        String productCode = this.activity.productCode;
        // CA sign kind by product code
        int kind = 0;
        // Product codes match case-insensitively. ECG and ECGIS share 113, and any other or null
        // code leaves kind 0; e.g. "uis" gives 112.
        if ("RIS".equalsIgnoreCase(productCode)) {
            kind = 111;
        } else if ("UIS".equalsIgnoreCase(productCode)) {
            kind = 112;
        } else if ("EIS".equalsIgnoreCase(productCode)) {
            kind = 116;
        } else if ("ECG".equalsIgnoreCase(productCode) || "ECGIS".equalsIgnoreCase(productCode)) {
            kind = 113;
        } else if ("PIS".equalsIgnoreCase(productCode)) {
            kind = 114;
        }
        pushReq.setKind(kind);
        pushReq.setCaType(caValueEntity.getCAType());
        pushReq.setTenancyId(this.tenancyId);
        return pushReq;
    }
}
