/*
 * Carries one patient examination record as flat fields read through plain getters. The class
 * declares no setters, constructor or initializers, so every field starts as null and nothing here
 * assigns it. Most values are kept as raw strings, including most of the *_time fields, and are
 * neither parsed nor checked. A group of fields is typed Object, so their runtime class is not
 * fixed here and readers must check it before casting. Only getHas_image and getHas_report change
 * what they return, turning null into false; every other getter passes its field through
 * unchanged, null included.
 */
package com.selsatra.model_idcas.response;

public class PatExamDetailsDto {

    /**
     * Numeric code held as a nullable Integer; unboxing the getter's result to int throws
     * NullPointerException when the field was never set.
     */
    private Integer abnormal_flags;

    private String accession_number;

    private String adverse_reaction;

    private String age_unit;

    /**
     * Stored as text, not as a date type; nothing in this class parses it or checks its format.
     */
    private String archive_time;

    private String attention;

    private String audit_doctor_id;

    private String audit_doctor_name;

    private String audit_time;

    /**
     * The based_* group is typed Object rather than String, so its runtime class is whatever was
     * assigned; callers need an instanceof check before casting, and calling toString on a null
     * value throws NullPointerException.
     */
    private Object based_id;

    private Object based_name;

    private Object based_record_id;

    private Object based_record_name;

    private Object based_time;

    private String clinic_diagnosis;

    private String clinic_no;

    private Integer clinic_type;

    private String critical_value;

    private String depart_code;

    private String depart_id;

    private String depart_name;

    /**
     * Boxed Boolean with no null default, so getDigital_image_payment can return null, and using
     * it directly in an if statement unboxes it and throws NullPointerException in that case.
     */
    private Boolean digital_image_payment;

    private String equipment_id;

    private String equipment_model;

    private String equipment_name;

    private String exam_body_part;

    private String exam_id;

    private String exam_item;

    private String exam_type;

    /**
     * The four has_* flags share one type but not one null rule: has_image and has_report read as
     * false when null, while has_film and has_request come back as null.
     */
    private Boolean has_film;

    private Boolean has_image;

    private Boolean has_report;

    private Boolean has_request;

    private String id;

    private String id_card_no;

    private String image_diagnosis;

    private String image_sight;

    private String in_patient_bed;

    private String in_patient_room;

    private String in_patient_ward;

    private String med_rec_no;

    private String mobile_phone;

    /**
     * Held apart from age_unit, which is kept separately as text; this class neither combines nor
     * converts the two.
     */
    private Integer patient_age;

    private Integer patient_class;

    private String patient_id;

    private String patient_info_id;

    private String patient_master_id;

    private String patient_name;

    /**
     * Sex is held as an Integer code; this class defines no mapping from the numbers to values.
     */
    private Integer patient_sex;

    private String perform_depart_code;

    private String perform_depart_name;

    private String perform_dept;

    private String perform_doctor_id;

    private String perform_doctor_name;

    private String perform_method;

    private String perform_org_code;

    private String perform_org_name;

    private String perform_place;

    /**
     * Like the based_* fields, this perform_system pair is typed Object although the neighbouring
     * perform_* fields are Strings.
     */
    private Object perform_system_code;

    private Object perform_system_name;

    private String perform_time;

    private String placer_order_no;

    private String production_id;

    private String production_name;

    private String production_time;

    private String reason;

    /**
     * The received_* fields are Object too, received_time included, unlike String timestamps such
     * as reg_time.
     */
    private Object received_id;

    private Object received_name;

    private Object received_time;

    private String reg_time;

    private String relevant_clinical_info;

    private String report_doctor_id;

    private String report_doctor_name;

    private String report_time;

    private String req_depart_name;

    private String req_doctor_id;

    private String req_doctor_name;

    private String req_org_name;

    private String req_time;

    private String result_state;

    private String result_state_code;

    private String result_time;

    private String revise_doctor_id;

    private String revise_doctor_name;

    /**
     * revise_time is Object while revise_doctor_id and revise_doctor_name are String, so the three
     * cannot be handled as one type.
     */
    private Object revise_time;

    /**
     * The whole send_* group, send_date included, is typed Object.
     */
    private Object send_date;

    private Object send_dept_id;

    private Object send_dept_name;

    private Object send_doctor_id;

    private Object send_doctor_name;

    private Object send_doctor_phone;

    private Object send_organization_id;

    private Object send_organization_name;

    /**
     * Typed Object with no structure declared here; callers must inspect the runtime value before
     * using it.
     */
    private Object surgery_info;

    private String symptom;

    public Integer getAbnormal_flags() {
        return abnormal_flags;
    }

    public String getAccession_number() {
        return accession_number;
    }

    public String getAdverse_reaction() {
        return adverse_reaction;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public String getArchive_time() {
        return archive_time;
    }

    public String getAttention() {
        return attention;
    }

    public String getAudit_doctor_id() {
        return audit_doctor_id;
    }

    public String getAudit_doctor_name() {
        return audit_doctor_name;
    }

    public String getAudit_time() {
        return audit_time;
    }

    /**
     * Returns the raw Object with no cast or conversion.
     */
    public Object getBased_id() {
        return based_id;
    }

    public Object getBased_name() {
        return based_name;
    }

    public Object getBased_record_id() {
        return based_record_id;
    }

    public Object getBased_record_name() {
        return based_record_name;
    }

    public Object getBased_time() {
        return based_time;
    }

    public String getClinic_diagnosis() {
        return clinic_diagnosis;
    }

    public String getClinic_no() {
        return clinic_no;
    }

    public Integer getClinic_type() {
        return clinic_type;
    }

    public String getCritical_value() {
        return critical_value;
    }

    public String getDepart_code() {
        return depart_code;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public Boolean getDigital_image_payment() {
        return digital_image_payment;
    }

    public String getEquipment_id() {
        return equipment_id;
    }

    public String getEquipment_model() {
        return equipment_model;
    }

    public String getEquipment_name() {
        return equipment_name;
    }

    public String getExam_body_part() {
        return exam_body_part;
    }

    public String getExam_id() {
        return exam_id;
    }

    public String getExam_item() {
        return exam_item;
    }

    public String getExam_type() {
        return exam_type;
    }

    /**
     * Unlike getHas_image just below, this passes null through, so an unset flag reads as null
     * rather than false.
     */
    public Boolean getHas_film() {
        return has_film;
    }

    /**
     * Maps null to false, so an unset flag reads the same as an explicit false: has_image null
     * gives false, and TRUE gives TRUE. Callers therefore cannot tell unset from false through
     * this getter.
     */
    public Boolean getHas_image() {
        return has_image == null ? false : has_image;
    }

    /**
     * Same null-to-false rule as getHas_image, written on one line.
     */
    public Boolean getHas_report() { return has_report==null?false:has_report; }

    /**
     * Returns null when unset; testing it with Boolean.TRUE.equals avoids the NullPointerException
     * that direct unboxing would throw.
     */
    public Boolean getHas_request() {
        return has_request;
    }

    public String getId() {
        return id;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public String getImage_diagnosis() {
        return image_diagnosis;
    }

    public String getImage_sight() {
        return image_sight;
    }

    public String getIn_patient_bed() {
        return in_patient_bed;
    }

    public String getIn_patient_room() {
        return in_patient_room;
    }

    public String getIn_patient_ward() {
        return in_patient_ward;
    }

    public String getMed_rec_no() {
        return med_rec_no;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    /**
     * Returns the boxed value; assigning it to an int throws NullPointerException when the field
     * is null.
     */
    public Integer getPatient_age() {
        return patient_age;
    }

    public Integer getPatient_class() {
        return patient_class;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_info_id() {
        return patient_info_id;
    }

    public String getPatient_master_id() {
        return patient_master_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public Integer getPatient_sex() {
        return patient_sex;
    }

    public String getPerform_depart_code() {
        return perform_depart_code;
    }

    public String getPerform_depart_name() {
        return perform_depart_name;
    }

    public String getPerform_dept() {
        return perform_dept;
    }

    public String getPerform_doctor_id() {
        return perform_doctor_id;
    }

    public String getPerform_doctor_name() {
        return perform_doctor_name;
    }

    public String getPerform_method() {
        return perform_method;
    }

    public String getPerform_org_code() {
        return perform_org_code;
    }

    public String getPerform_org_name() {
        return perform_org_name;
    }

    public String getPerform_place() {
        return perform_place;
    }

    public Object getPerform_system_code() {
        return perform_system_code;
    }

    public Object getPerform_system_name() {
        return perform_system_name;
    }

    public String getPerform_time() {
        return perform_time;
    }

    public String getPlacer_order_no() {
        return placer_order_no;
    }

    public String getProduction_id() {
        return production_id;
    }

    public String getProduction_name() {
        return production_name;
    }

    public String getProduction_time() {
        return production_time;
    }

    public String getReason() {
        return reason;
    }

    public Object getReceived_id() {
        return received_id;
    }

    public Object getReceived_name() {
        return received_name;
    }

    public Object getReceived_time() {
        return received_time;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getRelevant_clinical_info() {
        return relevant_clinical_info;
    }

    public String getReport_doctor_id() {
        return report_doctor_id;
    }

    public String getReport_doctor_name() {
        return report_doctor_name;
    }

    public String getReport_time() {
        return report_time;
    }

    public String getReq_depart_name() {
        return req_depart_name;
    }

    public String getReq_doctor_id() {
        return req_doctor_id;
    }

    public String getReq_doctor_name() {
        return req_doctor_name;
    }

    public String getReq_org_name() {
        return req_org_name;
    }

    public String getReq_time() {
        return req_time;
    }

    public String getResult_state() {
        return result_state;
    }

    public String getResult_state_code() {
        return result_state_code;
    }

    public String getResult_time() {
        return result_time;
    }

    public String getRevise_doctor_id() {
        return revise_doctor_id;
    }

    public String getRevise_doctor_name() {
        return revise_doctor_name;
    }

    public Object getRevise_time() {
        return revise_time;
    }

    public Object getSend_date() {
        return send_date;
    }

    public Object getSend_dept_id() {
        return send_dept_id;
    }

    public Object getSend_dept_name() {
        return send_dept_name;
    }

    public Object getSend_doctor_id() {
        return send_doctor_id;
    }

    public Object getSend_doctor_name() {
        return send_doctor_name;
    }

    public Object getSend_doctor_phone() {
        return send_doctor_phone;
    }

    public Object getSend_organization_id() {
        return send_organization_id;
    }

    public Object getSend_organization_name() {
        return send_organization_name;
    }

    /**
     * Hands back the stored Object as is; its type is not fixed by this class.
     */
    public Object getSurgery_info() {
        return surgery_info;
    }

    public String getSymptom() {
        return symptom;
    }
}
