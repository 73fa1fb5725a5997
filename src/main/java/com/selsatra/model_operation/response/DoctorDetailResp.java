package com.selsatra.model_operation.response;

/**
 * A doctor's detail: id, name, phone and short phone number.
 */
public class DoctorDetailResp {

    private String id;
    private String name;
    private String phone;
    private String phone_short;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneShort() {
        return phone_short;
    }
}
