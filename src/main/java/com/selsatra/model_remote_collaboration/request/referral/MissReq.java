/*
 * Holds an id and a miss reason fixed in the constructor; it has no setter, and only the id has a
 * getter.
 */
package com.selsatra.model_remote_collaboration.request.referral;

public class MissReq {
    private String id;
    private String miss_reason;

    public MissReq(String id, String miss_reason) {
        this.id = id;
        this.miss_reason = miss_reason;
    }

    public String getId() {
        return id;
    }
}
