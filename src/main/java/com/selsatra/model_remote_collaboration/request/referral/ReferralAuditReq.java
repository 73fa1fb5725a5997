/*
 * Audit decision for one referral: the constructor fixes the id and pass flag, and setReason adds
 * an optional reason.
 */
package com.selsatra.model_remote_collaboration.request.referral;

/**
 * 描述：转诊申请单审核参数
 */
public class ReferralAuditReq {
    private Boolean passed;
    private String id;
    private String reason;

    /**
     * The boolean argument is boxed, so passed is non-null once constructed.
     */
    public ReferralAuditReq(String id, boolean passed) {
        this.id = id;
        this.passed = passed;
    }


    public String getId() {
        return id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
