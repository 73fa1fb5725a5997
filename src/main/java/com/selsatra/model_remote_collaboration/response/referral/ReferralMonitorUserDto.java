/*
 * Holds the same referral summary fields as ReferralListResp, but its numbers and flags are
 * primitives. A missing value therefore reads as 0 or false instead of null, and no getter can
 * fail on unboxing. The class exposes getters only and never assigns its fields itself.
 */
package com.selsatra.model_remote_collaboration.response.referral;

public class ReferralMonitorUserDto {
    private int     age;
    private String  age_detail;
    private String  age_unit;
    private int     clinic_kind;
    private String  id;
    private String  iiiness_level_code;
    private String  iiiness_level_name;
    private int     kind;
    private String  original_iiiness_level_code;
    private String  patient_name;
    private String  patient_phone;
    private int     patient_sex;
    private String  purpose;
    private String  referral_office_name;
    private String  referral_org_name;
    private String  referral_user_name;
    private String  referral_visit_date;
    private String  request_date;
    private String  request_office_name;
    private String  request_org_name;
    private String  request_user_name;
    /**
     * Being primitive, a service_state of 0 cannot be told apart from a value that was never
     * supplied.
     */
    private int     service_state;
    private boolean is_docked_system;
    private boolean is_urgency;

    public int getAge() {
        return age;
    }

    public String getAge_detail() {
        return age_detail;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public int getClinic_kind() {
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

    public int getKind() {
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

    public int getPatient_sex() {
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

    public int getService_state() {
        return service_state;
    }

    /**
     * Boolean getters add the "is" prefix to names that already start with is_, which gives
     * isIs_docked_system. ReferralListResp exposes the same flag as getIs_docked_system returning
     * a nullable Boolean.
     */
    public boolean isIs_docked_system() {
        return is_docked_system;
    }

    /**
     * Returns false both for an explicit false and for a value that was never set.
     */
    public boolean isIs_urgency() {
        return is_urgency;
    }
}
