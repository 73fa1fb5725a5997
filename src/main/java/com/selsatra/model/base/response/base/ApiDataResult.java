/*
 * Adds a typed data payload to the envelope; data may be null.
 */
package com.selsatra.model.base.response.base;

/**
 * 带数据的返回：{"code": 0, "msg": "...", "data": {...}}
 */
public class ApiDataResult<T> extends ApiResult {

    private T data;

    public T getData() {
        return data;
    }
}
