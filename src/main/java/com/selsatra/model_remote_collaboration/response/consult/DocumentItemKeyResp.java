/*
 * Wraps a single string, other, exposed read-only through getOther.
 */
package com.selsatra.model_remote_collaboration.response.consult;

public class DocumentItemKeyResp {
    private String other;

    public String getOther() {
        return other;
    }
}
