/*
 * Carries a reason set at construction and a phone added by setPhone; is_notice stays false.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class ShootReq {

    private String reason;

    private boolean is_notice;

    private String phone;

    public ShootReq(String reason){
        this.reason = reason;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
