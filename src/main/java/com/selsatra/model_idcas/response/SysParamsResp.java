/*
 * Pairs a code string with a value string, both read-only and null until assigned.
 */
package com.selsatra.model_idcas.response;

public class SysParamsResp {
    private String code;
    private String value;
    public String getCode() {
        return code;
    }
    public String getValue() {
        return value;
    }
}
