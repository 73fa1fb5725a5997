/*
 * Wraps a reason string in a public field that callers can change after construction.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class ReasonReq {

    public String reason;

    public ReasonReq(String reason) {
        this.reason = reason;
    }
}
