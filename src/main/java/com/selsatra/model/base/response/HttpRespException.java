package com.selsatra.model.base.response;

import java.io.IOException;

/**
 * 接口失败：业务码加可直接提示给用户的信息。
 * An IOException, so the OkHttp interceptors can throw it and it reaches the subscriber as is.
 */
public class HttpRespException extends IOException {

    private final int code;

    public HttpRespException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /**
     * Takes the failed result's code and message.
     */
    public HttpRespException(IHttpResult result) {
        this(result.getCode(), result.getMsg());
    }

    public int getCode() {
        return code;
    }
}
