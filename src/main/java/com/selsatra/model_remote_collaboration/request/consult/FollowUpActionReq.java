/*
 * Pairs an int action code with a follow-up id, both fixed by the constructor; reason keeps its
 * null default.
 */
package com.selsatra.model_remote_collaboration.request.consult;

public class FollowUpActionReq {

    private int action;
    private String reason;
    private String follow_up_id;

    public FollowUpActionReq(int action, String follow_up_id) {
        this.action = action;
        this.follow_up_id = follow_up_id;
    }
}
