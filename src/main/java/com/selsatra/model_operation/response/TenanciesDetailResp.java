/*
 * Holds one int type value, exposed through a single getter.
 */
package com.selsatra.model_operation.response;

public class TenanciesDetailResp {

    private int type;

    public int getType() {
        return type;
    }
}
