/*
 * Carries the id of a follow-up detail to delete; the constructor sets only that id.
 */
package com.selsatra.model_remote_collaboration.request.consult;

public class DelFollowUpDetailReq {

    private String reason;

    private String follow_up_detail_id;

    public DelFollowUpDetailReq(String follow_up_detail_id) {
        this.follow_up_detail_id = follow_up_detail_id;
    }
}
