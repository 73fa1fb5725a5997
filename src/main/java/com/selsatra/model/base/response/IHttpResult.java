/*
 * Contract for a result's business code and message.
 */
package com.selsatra.model.base.response;

/**
 * 接口返回结果：业务码与提示信息
 */
public interface IHttpResult {

    /**
     * 业务码，0 为成功
     */
    int getCode();

    String getMsg();
}
