/*
 * One row of a consultation list: patient identity and age, requesting organization, department
 * and user, consultation center, kind, class and mode, dates, specimen courier details, service
 * and delivery states, and name lists for offices and experts. Most getters return fields as
 * stored, but getConsultMode maps a missing mode to 0, getPurpose turns line-break tags into
 * newlines, and getExamine_desc reads examine_item. A few setters let callers overwrite patient,
 * reason, examine type and request date. Several fields, such as anonymous and id_number, have no
 * getter.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import java.util.List;

public class ConsultListResp {

    private long id;
    private String consult_pre_date;
    private String patient_name;
    private long consult_center_id;
    private String consult_center_name;
    private String consult_kind_code;
    private String consult_kind_name;
    private boolean anonymous;
    private String consult_class_code;
    private String consult_class_name;
    private String request_org_name;
    private String request_date;
    private int age;
    private String examine_item;
    private String request_user_name;
    private int specimen_delivery_state;
    private int service_state;
    private boolean is_urgency;
    private String patient_birthday;
    private boolean is_call;
    private String patient_phone;
    private String sender_express_company;
    private String request_dept_name;
    private String mdt_group_name;
    private String age_unit;
    private int patient_sex;
    private String id_number;
    private String purpose;
    private String consult_date;
    private String sender_express_no;
    /**
     * Boxed Integer, so an absent mode is null rather than 0, and getConsultMode hides that
     * difference.
     */
    private Integer consult_mode;
    private String p_consult_type_name;
    private String reason;
    private String examine_type;
    /**
     * These lists stay null when nothing filled them, and their getters return them as is.
     */
    private List<String> consult_office_names;
    private List<String> call_expert_names;
    private List<String> consult_expert_names;

    public int getAge() {
        return age;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public List<String> getCall_expert_names() {
        return call_expert_names;
    }

    /**
     * Null becomes 0 here instead of throwing on unboxing, so a missing mode and mode 0 look the
     * same to callers.
     */
    public int getConsultMode() {
        return consult_mode == null ? 0 : consult_mode;
    }

    public String getConsult_center_name() {
        return consult_center_name;
    }

    public String getConsult_class_code() {
        return consult_class_code;
    }

    public String getConsult_date() {
        return consult_date;
    }

    public String getConsult_kind_code() {
        return consult_kind_code;
    }

    public List<String> getConsult_office_names() {
        return consult_office_names;
    }

    public String getConsult_pre_date() {
        return consult_pre_date;
    }

    /**
     * Name differs from the field: this returns examine_item.
     */
    public String getExamine_desc() {
        return examine_item;
    }

    public String getExamine_type() {
        return examine_type;
    }

    public long getId() {
        return id;
    }

    public String getMdt_group_name() {
        return mdt_group_name;
    }

    public String getP_consult_type_name() {
        return p_consult_type_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public int getPatient_sex() {
        return patient_sex;
    }

    /**
     * 替换掉<br />
     */
    public String getPurpose() {
        // Replaces every exact "<br />" with "\n", so "a<br />b" becomes "a" and "b" on two lines.
        // Other spellings such as "<br>" stay unchanged, and null stays null without calling
        // replace.
        return purpose == null ? null : purpose.replace("<br />", "\n");
    }

    public String getReason() {
        return reason;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getRequest_dept_name() {
        return request_dept_name;
    }

    public String getRequest_org_name() {
        return request_org_name;
    }

    public String getRequest_user_name() {
        return request_user_name;
    }

    public String getSender_express_company() {
        return sender_express_company;
    }

    public String getSender_express_no() {
        return sender_express_no;
    }

    public int getService_state() {
        return service_state;
    }

    public int getSpecimen_delivery_state() {
        return specimen_delivery_state;
    }

    public boolean isIs_call() {
        return is_call;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setExamine_type(String examine_type) {
        this.examine_type = examine_type;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_sex(int patient_sex) {
        this.patient_sex = patient_sex;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }
}
