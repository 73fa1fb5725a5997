/*
 * Rewrites the message of an HttpRespException raised further down the interceptor chain for
 * account requests. intercept catches that exception and asks accountMessage for a replacement. It
 * then rethrows either the original or a new exception with the same code and the new text.
 * accountMessage maps OAuth error codes to three fixed prompts, and treats a 400 or 401 that still
 * carries NetworkErrorInterceptor's default status text as a failed account check.
 */
package com.selsatra.model.base.http;

import com.selsatra.model.base.response.HttpRespException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 账号（令牌）服务的失败提示：OAuth 错误码（invalid_grant 等）或只有 HTTP 状态的 400/401
 * 换成对用户有意义的提示；服务端给出的其他提示保持不变。
 * Added before NetworkErrorInterceptor, so it sees the HttpRespException that one makes.
 */
public class AccountErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only HttpRespException is caught; other IOExceptions pass up untouched.
        try {
            return chain.proceed(chain.request());
        } catch (HttpRespException e) {
            String message = accountMessage(e);
            if (message == null) {
                throw e;
            }
            HttpRespException exception = new HttpRespException(e.getCode(), message);
            // The original stays attached as the cause, so logs still show the raw OAuth code.
            exception.initCause(e);
            throw exception;
        }
    }

    /**
     * The replacement message, or null to keep the one given.
     */
    public static String accountMessage(HttpRespException e) {
        String message = e.getMessage();
        if ("invalid_grant".equals(message) || "invalid_username_or_password".equals(message)) {
            return "账号或密码错误";
        }
        if ("invalid_client".equals(message) || "unauthorized_client".equals(message)) {
            return "客户端认证失败，请联系系统管理员";
        }
        if ("invalid_scope".equals(message) || "unsupported_grant_type".equals(message) || "invalid_request".equals(message)) {
            return "登录请求无效，请联系系统管理员";
        }
        int code = e.getCode();
        // This matches only when the server sent no text of its own, e.g. a bare 401 whose message
        // statusMessage(401) filled in.
        if ((code == 400 || code == 401) && NetworkErrorInterceptor.statusMessage(code).equals(message)) {
            return "账号验证失败，请重新登录";
        }
        return null;
    }
}
