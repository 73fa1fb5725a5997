/*
 * Carries a push message's kind plus two business identifiers.
 */
package com.selsatra.model_operation.response;

public class CAPushResp {
    /**
     * 类型
     */
    private int kind;

    /**
     * 业务id
     */
    private String business_id;

    private String biz_id;
}
