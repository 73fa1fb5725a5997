/*
 * Combines the two zipped results of the CA signing chain built in onClickSign. It takes the
 * tenancy detail and the CA sign result together and builds the CAPushReq that
 * ConsultCaPushFunction then sends. The constructor captures the sign request, login info and
 * tenancy id at the moment the chain is built.
 */
package com.selsatra.biz_consult.ui.activity;

import com.google.gson.Gson;
import com.selsatra.model_operation.entity.CAValueEntity;
import com.selsatra.model_operation.request.CAPushReq;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.TenancyDetailResp;
import com.selsatra.model_remote_collaboration.request.consult.ConsultCASignReq;

import io.reactivex.functions.BiFunction;

class ConsultCaPushRequestFunction implements BiFunction<TenancyDetailResp, String, CAPushReq> {
    public final ConsultDetailsActivity activity;
    public final ConsultCASignReq signReq;
    public final AuthUserInfoResp authUserInfoResp;
    public final String tenancyId;

    public ConsultCaPushRequestFunction(ConsultDetailsActivity activity, ConsultCASignReq signReq, AuthUserInfoResp authUserInfoResp, String tenancyId) {
        this.activity = activity;
        this.signReq = signReq;
        this.authUserInfoResp = authUserInfoResp;
        this.tenancyId = tenancyId;
    }

    @Override
    public CAPushReq apply(TenancyDetailResp tenancyDetailResp, String originalText) throws Exception {
        // The tenancy's config value is JSON, and only its CA type is used below.
        CAValueEntity caValueEntity = new Gson().fromJson(tenancyDetailResp.getConfigValue(), CAValueEntity.class);
        // The string from the CA sign call becomes the push's original text, filed under the
        // consult id and the logged-in user id.
        CAPushReq caPushReq = new CAPushReq(String.valueOf(this.signReq.getConsult_id()), this.authUserInfoResp.getUserId(), originalText, "远程会诊CA签名");
        // The kind goes through toConsultKindCode, e.g. RIS becomes 121.
        caPushReq.setKind(this.activity.toConsultKindCode(this.activity.consultKindCode));
        caPushReq.setCaType(caValueEntity.getCAType());
        caPushReq.setTenancyId(this.tenancyId);
        return caPushReq;
    }
}
