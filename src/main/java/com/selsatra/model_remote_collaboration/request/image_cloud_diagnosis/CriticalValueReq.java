/*
 * Describes a critical value for one performed procedure. The constructor fixes the procedure id,
 * the value and its level, all as strings, and setters add a description, an SMS notice flag and a
 * receiving phone.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class CriticalValueReq {

    private String critical_desc;
    private String performed_procedure_id;
    private String critical_value;
    private String critical_level;
    private boolean is_sms_notice;
    private String receive_phone;

    public CriticalValueReq(String performed_procedure_id, String critical_value, String critical_level) {
        this.performed_procedure_id = performed_procedure_id;
        this.critical_value = critical_value;
        this.critical_level = critical_level;
    }

    public void setCritical_desc(String critical_desc) {
        this.critical_desc = critical_desc;
    }

    /**
     * is_sms_notice stays false until this is called.
     */
    public void setIs_sms_notice(boolean is_sms_notice) {
        this.is_sms_notice = is_sms_notice;
    }

    public void setReceive_phone(String receive_phone) {
        this.receive_phone = receive_phone;
    }
}
