/*
 * Carries an audit verdict for one consult id; the reason is optional and stays null unless
 * setReason is called.
 */
package com.selsatra.model_remote_collaboration.request.consult;

public class AuditConsultReq {

    private long consult_id;
    private boolean is_passed;
    private String reason;

    public long getConsultId() {
        return consult_id;
    }

    public AuditConsultReq(long consult_id, boolean is_passed) {
        this.consult_id = consult_id;
        this.is_passed = is_passed;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
