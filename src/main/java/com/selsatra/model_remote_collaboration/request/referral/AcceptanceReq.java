/*
 * Mutable holder for the values sent when a referral is accepted: ids and names of the referring
 * office and user, an illness-level code and name pair, a visit date, a remark, two integer kinds
 * and an accepted flag. Every field is private and reached through a matching getter and setter,
 * and no method checks or transforms a value.
 */
package com.selsatra.model_remote_collaboration.request.referral;

public class AcceptanceReq {
    /**
     * Primitive int, so an instance that never calls setClinic_kind reports 0, which cannot be
     * told apart from an explicit 0; kind behaves the same way.
     */
    private int clinic_kind;
    private String id;
    /**
     * Code and name are separate fields with separate setters, so nothing keeps them consistent,
     * and a caller changing one should change the other.
     */
    private String iiiness_level_code;
    private String iiiness_level_name;
    private int kind;
    private String referral_office_id;
    private String referral_office_name;
    private String referral_user_id;
    private String referral_user_name;
    /**
     * Stored as a plain String with no parsing or format check, so whatever text the caller
     * supplies is passed through as is.
     */
    private String referral_visit_date;
    private String remark;
    /**
     * Defaults to false until setAccepted is called.
     */
    private boolean accepted;

    /**
     * Boolean getter uses the get prefix rather than is.
     */
    public boolean getAccepted() {
        return accepted;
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

    public String getReferral_office_id() {
        return referral_office_id;
    }

    public String getReferral_office_name() {
        return referral_office_name;
    }

    public String getReferral_user_id() {
        return referral_user_id;
    }

    public String getReferral_user_name() {
        return referral_user_name;
    }

    public String getReferral_visit_date() {
        return referral_visit_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public void setClinic_kind(int clinic_kind) {
        this.clinic_kind = clinic_kind;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIiiness_level_code(String iiiness_level_code) {
        this.iiiness_level_code = iiiness_level_code;
    }

    public void setIiiness_level_name(String iiiness_level_name) {
        this.iiiness_level_name = iiiness_level_name;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setReferral_office_id(String referral_office_id) {
        this.referral_office_id = referral_office_id;
    }

    public void setReferral_office_name(String referral_office_name) {
        this.referral_office_name = referral_office_name;
    }

    public void setReferral_user_id(String referral_user_id) {
        this.referral_user_id = referral_user_id;
    }

    public void setReferral_user_name(String referral_user_name) {
        this.referral_user_name = referral_user_name;
    }

    public void setReferral_visit_date(String referral_visit_date) {
        this.referral_visit_date = referral_visit_date;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
