/*
 * Carries a reason set by the constructor; sms_content and mobile keep null.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class AbnormalProcessReq {

    private String reason;

    private String sms_content;

    private String mobile;

    public AbnormalProcessReq(String reason) {
        this.reason = reason;
    }

}
