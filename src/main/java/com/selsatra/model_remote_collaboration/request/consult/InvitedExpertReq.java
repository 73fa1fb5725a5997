/*
 * Names a consult, fixed at construction, and the experts to invite, each given as a user id and a
 * center id; the expert list stays null until setExperts runs.
 */
package com.selsatra.model_remote_collaboration.request.consult;

import java.util.List;

public class InvitedExpertReq {

    private long consult_id;
    private List<ExpertsBean> experts;

    public InvitedExpertReq(long consult_id) {
        this.consult_id = consult_id;
    }

    public long getConsultId() {
        return consult_id;
    }

    /**
     * Keeps the caller's list by reference.
     */
    public void setExperts(List<ExpertsBean> experts) {
        this.experts = experts;
    }

    public static class ExpertsBean {

        private String user_id;
        private String center_id;

        public ExpertsBean(String user_id, String center_id) {
            this.user_id = user_id;
            this.center_id = center_id;
        }
    }
}
