/*
 * Wraps a list of code strings given at construction, kept as the caller's list.
 */
package com.selsatra.model_operation.request;

import java.util.List;

public class UsualMenuResp {
    private List<String> codes;

    public UsualMenuResp(List<String> codes){
        this.codes = codes;
    }
}
