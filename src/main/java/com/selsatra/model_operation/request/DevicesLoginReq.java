/*
 * Collects device identifiers and the user id for a device login. platform is fixed to android and
 * has no setter. user_id is a primitive long and stays 0 when unset. No getters are declared.
 */
package com.selsatra.model_operation.request;

public class DevicesLoginReq {

    private String imei;
    private String meid;
    private String iccid;
    private String phone;
    private String device_token;
    private String device_type;
    private String device_name;
    private String registration_id;
    private String platform = "android";
    private long user_id;

    public void setDevice_name(String deviceName) {
        this.device_name = deviceName;
    }

    public void setDevice_token(String smdeToken) {
        this.device_token = smdeToken;
    }

    public void setDevice_type(String  deviceType) {
        this.device_type = deviceType;
    }

    public void setIccid(String smdeToken) {
        this.iccid = smdeToken;
    }

    public void setImei(String smdeToken) {
        this.imei = smdeToken;
    }

    public void setMeid(String smdeToken) {
        this.meid = smdeToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegistration_id(String registrationId) {
        this.registration_id = registrationId;
    }

    public void setUser_id(long userId) {
        this.user_id = userId;
    }
}
