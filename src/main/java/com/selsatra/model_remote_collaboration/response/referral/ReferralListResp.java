/*
 * Read-only holder for one referral summary row, with getters only. The class itself never assigns
 * its fields. Most fields are boxed types, so an absent value reads as null rather than 0 or
 * false. Callers that unbox getAge, getClinic_kind, getPatient_sex, getService_state,
 * getIs_urgency or getIs_docked_system must check for null first.
 */
package com.selsatra.model_remote_collaboration.response.referral;

public class ReferralListResp {
    private String  age_detail;
    private Integer clinic_kind;
    private Integer patient_sex;
    private String  purpose;
    /**
     * kind is the only primitive field here. It defaults to 0, and getKind never returns null even
     * though its return type is Integer.
     */
    private int     kind;
    private String  id;
    private String  request_user_name;
    private String  patient_name;
    private Integer age;
    private String  age_unit;
    private Integer service_state;
    private Boolean is_docked_system;
    private String  referral_org_name;
    private String  referral_office_name;
    private String  referral_user_name;
    private String  iiiness_level_name;
    private String  iiiness_level_code;
    /**
     * Held separately from iiiness_level_code, and no code in this class links the two values.
     */
    private String  original_iiiness_level_code;
    private Boolean is_urgency;
    private String  request_org_name;
    private String  request_date;
    private String  request_office_name;
    private String  referral_visit_date;
    private String  patient_phone;

    public Integer getAge() {
        return age;
    }

    public String getAge_detail() {
        return age_detail;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public Integer getClinic_kind() {
        return clinic_kind;
    }

    public String getId() {
        return id;
    }

    public String getIiiness_level_code() {
        return iiiness_level_code;
    }

    public String getIiiness_level_name() {
        return iiiness_level_name;
    }

    public Boolean getIs_docked_system() {
        return is_docked_system;
    }

    public Boolean getIs_urgency() {
        return is_urgency;
    }

    /**
     * Autoboxes the int field, so the result is never null, unlike the other Integer getters.
     */
    public Integer getKind() {
        return kind;
    }

    public String getOriginal_iiiness_level_code() {
        return original_iiiness_level_code;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_phone() {
        return patient_phone;
    }

    public Integer getPatient_sex() {
        return patient_sex;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getReferral_office_name() {
        return referral_office_name;
    }

    public String getReferral_org_name() {
        return referral_org_name;
    }

    public String getReferral_user_name() {
        return referral_user_name;
    }

    public String getReferral_visit_date() {
        return referral_visit_date;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getRequest_office_name() {
        return request_office_name;
    }

    public String getRequest_org_name() {
        return request_org_name;
    }

    public String getRequest_user_name() {
        return request_user_name;
    }

    public Integer getService_state() {
        return service_state;
    }
}
