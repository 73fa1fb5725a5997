/*
 * Carries the single success flag of a verification result.
 */
package com.selsatra.model_operation.response;

public class CAVerifyResp {

    private boolean is_success;

    public boolean isSuccess() {
        return is_success;
    }
}
