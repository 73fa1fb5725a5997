package com.selsatra.model.base.http;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.event.LoginInvalidEvent;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络与 HTTP 错误统一转为 HttpRespException：
 * - 连接失败 / 超时：CODE_NETWORK_ERROR / CODE_TIMEOUT 与网络提示；
 * - 非 2xx 应答：应答体里的业务码与提示（{"code", "msg"}，或 OAuth 的 {"error", "error_description"}），
 *   没有时用 HTTP 状态码与对应提示；
 * - 带着本地登录令牌的请求得到 401：登录已失效，发出 LoginInvalidEvent。
 */
public class NetworkErrorInterceptor implements Interceptor {

    // Error bodies longer than this are not read for a message.
    public static final long MAX_ERROR_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (HttpRespException e) {
            throw e;
        } catch (IOException e) {
            throw ioFailure(e);
        }
        if (response.isSuccessful()) {
            return response;
        }

        int status = response.code();
        Integer code = null;
        String message = null;
        try {
            String body = response.peekBody(MAX_ERROR_BODY).string();
            JsonElement element = new JsonParser().parse(body);
            if (element != null && element.isJsonObject()) {
                JsonObject json = element.getAsJsonObject();
                if (json.has("code") && json.get("code").isJsonPrimitive() && json.get("code").getAsJsonPrimitive().isNumber()) {
                    code = json.get("code").getAsInt();
                }
                message = readString(json, "msg");
                if (TextUtils.isEmpty(message)) {
                    message = readString(json, "error_description");
                }
                if (TextUtils.isEmpty(message)) {
                    message = readString(json, "error");
                }
            }
        } catch (Exception ignored) {
            // not a JSON body: the status decides the message
        } finally {
            response.close();
        }

        if (status == 401 && sentStoredToken(request)) {
            EventBus.getDefault().post(new LoginInvalidEvent(null));
        }
        throw new HttpRespException(code != null ? code : status,
                TextUtils.isEmpty(message) ? statusMessage(status) : message);
    }

    /**
     * The failure for a request that never got an answer: a timeout (InterruptedIOException) or
     * a connection failure (any other IOException).
     */
    public static HttpRespException ioFailure(IOException e) {
        HttpRespException exception = e instanceof InterruptedIOException
                ? new HttpRespException(ResultCodeHelper.CODE_TIMEOUT, "网络请求超时，请稍后重试")
                : new HttpRespException(ResultCodeHelper.CODE_NETWORK_ERROR, "网络连接失败，请检查网络设置");
        exception.initCause(e);
        return exception;
    }

    /**
     * Whether the request carried the logged-in user's token (as AccountAuthHeaderInterceptor
     * adds it), so a 401 means that session is no longer valid.
     */
    public static boolean sentStoredToken(Request request) {
        String sent = request.header(AccountAuthHeaderInterceptor.HEADER_AUTHORIZATION);
        String stored = AppPrefs.getString(AccountAuthHeaderInterceptor.PREF_TOKEN);
        return !TextUtils.isEmpty(stored) && stored.equals(sent);
    }

    public static String readString(JsonObject json, String name) {
        JsonElement element = json.get(name);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }

    /**
     * The message shown for an HTTP failure status when the server gave none.
     */
    public static String statusMessage(int status) {
        switch (status) {
            case 400:
                return "请求参数错误";
            case 401:
                return "登录已失效，请重新登录";
            case 403:
                return "没有访问权限";
            case 404:
                return "请求的资源不存在";
            case 408:
                return "网络请求超时，请稍后重试";
            default:
                if (status >= 500) {
                    return "服务器异常，请稍后重试";
                }
                return "请求失败(" + status + ")";
        }
    }
}
