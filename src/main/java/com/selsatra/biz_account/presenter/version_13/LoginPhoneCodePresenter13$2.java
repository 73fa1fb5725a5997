package com.selsatra.biz_account.presenter.version_13;

import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

class LoginPhoneCodePresenter13$2 implements Function<OIDCTokenResp, ObservableSource<Boolean>> {

    public ObservableSource<Boolean> apply(@NonNull OIDCTokenResp oidcTokenResp) throws Exception {
        StringBuffer accessToken = new StringBuffer();
        // Builds "<token_type> <access_token>", for example "Bearer abc". The method then always
        // throws NullPointerException.
        accessToken.append(oidcTokenResp.getToken_type()).append(" ").append(oidcTokenResp.getAccess_token());
        throw null;
    }

}
