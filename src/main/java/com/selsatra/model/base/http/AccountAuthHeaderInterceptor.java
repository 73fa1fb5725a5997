package com.selsatra.model.base.http;

import android.text.TextUtils;

import com.selsatra.common.storage.AppPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给请求加上登录令牌：Authorization 取自 USER_OIDC_AUTH_TKEN（"<token_type> <access_token>"）。
 * A request that already names its own Authorization keeps it, and nothing is added before login.
 */
public class AccountAuthHeaderInterceptor implements Interceptor {

    public static final String HEADER_AUTHORIZATION = "Authorization";

    public static final String PREF_TOKEN = "USER_OIDC_AUTH_TKEN";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = AppPrefs.getString(PREF_TOKEN);
        if (!TextUtils.isEmpty(token) && request.header(HEADER_AUTHORIZATION) == null) {
            request = request.newBuilder().header(HEADER_AUTHORIZATION, token).build();
        }
        return chain.proceed(request);
    }
}
