/*
 * Holds a code and a password, both set once in the constructor, with no accessors.
 */
package com.selsatra.model_operation.request;

public class ModifyMobilePwdReq {

    private String code;
    private String password;

    public ModifyMobilePwdReq(String code, String password) {
        this.code = code;
        this.password = password;
    }
}
