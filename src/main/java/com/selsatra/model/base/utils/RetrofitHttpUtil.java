package com.selsatra.model.base.utils;

import okhttp3.HttpUrl;

/**
 * Retrofit 基础地址处理
 */
public final class RetrofitHttpUtil {

    /**
     * Used while no server address is configured, so that building a service never fails; calls
     * made through it fail as network errors.
     */
    public static final String PLACEHOLDER_URL = "http://localhost/";

    /**
     * The address trimmed and ending in "/", as Retrofit requires of a base URL. A missing address
     * or one that is not an http(s) URL gives PLACEHOLDER_URL.
     */
    public static String safeUrl(String url) {
        if (url == null) {
            return PLACEHOLDER_URL;
        }
        String text = url.trim();
        if (text.isEmpty()) {
            return PLACEHOLDER_URL;
        }
        if (!text.endsWith("/")) {
            text = text + "/";
        }
        return HttpUrl.parse(text) == null ? PLACEHOLDER_URL : text;
    }
}
