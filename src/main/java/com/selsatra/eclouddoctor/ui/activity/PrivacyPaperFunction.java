/*
 * Second step of the splash screen's privacy-document chain: it takes the client token that
 * PublicOIDCManager emits, builds an authorization value from it and requests the official
 * document, which then goes to PrivacyPaperConsumer.
 */
package com.selsatra.eclouddoctor.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.model_operation.IPublicOIDCHttpService;
import com.selsatra.model_operation.manager.crm.PublicOIDCManager;
import com.selsatra.model_operation.response.OIDCTokenResp;
import com.selsatra.model_operation.response.PaperResp;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class PrivacyPaperFunction implements Function<OIDCTokenResp, ObservableSource<PaperResp>> {
    public final PublicOIDCManager manager;

    public PrivacyPaperFunction(SplashActivity activity, PublicOIDCManager manager) {
        this.manager = manager;
    }

    @Override
    public ObservableSource<PaperResp> apply(OIDCTokenResp token) throws Exception {
        // The value is the token type, a space, then the access token; for example, type "Bearer"
        // and token "abc" give "Bearer abc".
        StringBuffer sb = new StringBuffer().append(token.getToken_type()).append(" ").append(token.getAccess_token());
        // The failure message passed to applyDataErrorTrans is the text callers see when this
        // document request fails.
        return AppHelpers.applyDataErrorTrans("获取文案内容失败", IPublicOIDCHttpService.Factory.createPublicService().getOfficialDocument(sb.toString(), "11"));
    }
}
