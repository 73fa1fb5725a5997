/*
 * Holds one share-link list entry as 23 plain fields, with one getter for each field and setters
 * for nine of them. Getter names mix the field's underscore form, as in getAccession_number, with
 * camel case, as in getAgeUnit. Several setters use the underscore form for a field whose getter
 * is camel case, e.g. setBusiness_id against getBusinessId. Fields lacking a setter, such as
 * share_reason or patient_age, are never assigned in this class and keep null.
 */
package com.selsatra.model_idcas.response;

public class ShareLinkListResp {

    private String id;
    private String share_user_name;
    private String share_work_no;
    private String share_reason;
    private String create_time;
    /**
     * Boxed Boolean exposed as getWriteStatus; it can be null, so unboxing it directly throws
     * NullPointerException.
     */
    private Boolean write_status;
    private String doctor_name;
    private String patient_name;
    /**
     * patient_age and patient_sex are nullable Integers, read through the camel-case getters
     * getPatientAge and getPatientSex.
     */
    private Integer patient_age;
    private Integer patient_sex;
    private String age_unit;
    private String exam_type;
    private String exam_item;
    private String accession_number;
    private String opinion_content;
    private String writing_time;
    private String system_id;
    private String perform_depart_code;
    private String perform_depart_name;
    private String perform_org_code;
    private String perform_org_name;
    private String doctor_phone;
    private String business_id;

    public String getAccession_number() {
        return accession_number;
    }

    /**
     * Camel-case name for the age_unit field, so name-based property mapping sees ageUnit, not
     * age_unit.
     */
    public String getAgeUnit() {
        return age_unit;
    }

    /**
     * Read as getBusinessId but written as setBusiness_id, so the read and write property names
     * differ, as they also do for doctor_name and opinion_content.
     */
    public String getBusinessId() {
        return business_id;
    }

    public String getCreateTime() {
        return create_time;
    }

    public String getDoctorName() {
        return doctor_name;
    }

    public String getDoctor_phone() {
        return doctor_phone;
    }

    public String getExamItem() {
        return exam_item;
    }

    public String getExamType() {
        return exam_type;
    }

    public String getId() {
        return id;
    }

    public String getOpinionContent() {
        return opinion_content;
    }

    public Integer getPatientAge() {
        return patient_age;
    }

    public Integer getPatientSex() {
        return patient_sex;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPerformDepartName() {
        return perform_depart_name;
    }

    public String getPerform_depart_code() {
        return perform_depart_code;
    }

    public String getPerform_org_code() {
        return perform_org_code;
    }

    public String getPerform_org_name() {
        return perform_org_name;
    }

    public String getShareReason() {
        return share_reason;
    }

    public String getShareUserName() {
        return share_user_name;
    }

    public String getShare_work_no() {
        return share_work_no;
    }

    public String getSystem_id() {
        return system_id;
    }

    public Boolean getWriteStatus() {
        return write_status;
    }

    public String getWritingTime() {
        return writing_time;
    }

    /**
     * Setters exist only for the fields that follow; each stores its argument as given, null
     * included, with no check.
     */
    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_phone(String doctor_phone) {
        this.doctor_phone = doctor_phone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpinion_content(String opinion_content) {
        this.opinion_content = opinion_content;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPerform_org_code(String perform_org_code) {
        this.perform_org_code = perform_org_code;
    }

    public void setPerform_org_name(String perform_org_name) {
        this.perform_org_name = perform_org_name;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
    }
}
