/*
 * Picks a user-facing message for any request failure, testing the most specific type first.
 */
package com.selsatra.model.base.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.selsatra.model.base.response.HttpRespException;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * 请求失败时给用户看的提示
 */
public final class ApiErrorMsgHelper {

    public static String getMsg(Throwable throwable) {
        if (throwable == null) {
            return "请求失败";
        }
        // Tested before IOException because HttpRespException extends it and already carries the
        // server's or the mapped message.
        if (throwable instanceof HttpRespException) {
            String msg = throwable.getMessage();
            return TextUtils.isEmpty(msg) ? "请求失败" : msg;
        }
        // InterruptedIOException, which includes SocketTimeoutException, counts as a timeout and
        // must come before the general IOException check.
        if (throwable instanceof InterruptedIOException) {
            return "网络请求超时，请稍后重试";
        }
        if (throwable instanceof IOException) {
            return "网络连接失败，请检查网络设置";
        }
        if (throwable instanceof retrofit2.HttpException) {
            // For example, status 404 gives 请求失败(404).
            return "请求失败(" + ((retrofit2.HttpException) throwable).code() + ")";
        }
        if (throwable instanceof JsonParseException) {
            return "数据解析失败";
        }
        String msg = throwable.getMessage();
        return TextUtils.isEmpty(msg) ? "请求失败" : msg;
    }
}
