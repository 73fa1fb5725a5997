/*
 * Base envelope with only getters: a code and a message, where ResultCodeHelper counts code 0 as
 * success.
 */
package com.selsatra.model.base.response.base;

import com.selsatra.model.base.response.IHttpResult;

/**
 * 接口返回的外层结构：{"code": 0, "msg": "..."}，code 为 0 表示成功
 */
public class ApiResult implements IHttpResult {

    /**
     * Defaults to 0 if never set, which reads as success.
     */
    private int code;

    private String msg;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
