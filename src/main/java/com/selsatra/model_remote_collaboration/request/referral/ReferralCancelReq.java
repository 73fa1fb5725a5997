package com.selsatra.model_remote_collaboration.request.referral;

/**
 * Cancels a referral: its id and the reason the user gave.
 */
public class ReferralCancelReq {

    private String id;
    private String reason;

    public ReferralCancelReq(String id, String reason) {
        this.id = id;
        this.reason = reason;
    }

    public String getId() {
        return id;
    }
}
