/*
 * Builds a referral request from private snake_case fields: the referral target and requester, the
 * patient, address, pregnancy, source and purpose, guardian and illness level. It also holds two
 * nested objects, one for the case history and one for an order record. Every field of the outer
 * class and of both nested classes has a setter, but only getKind, getThird_rerral_apply and the
 * ThirdRerralApply getters read anything back. Values are therefore set one by one and leave the
 * class as a whole. Nested objects are held by reference, so changes made through them after they
 * are set still show here.
 */
package com.selsatra.model_remote_collaboration.entity;

public class ApplyRefferralQ {

  /**
   * 基本信息
   */
  private String id;
  /**
   * The referral_* fields and the request_* fields are separate sets, and setting one never fills
   * the other. ThirdRerralApply keeps its own referral_org_id, referral_office_* and
   * referral_user_* fields, which are also independent of these.
   */
  private String referral_org_id;
  private String referral_office_id;
  private String referral_office_name;
  private String request_office_id;
  private String request_office_name;
  private String referral_user_id;
  private String referral_user_name;
  private String request_user_phone;
  private String referral_visit_date;
  /**
   * patient_master_id and patient_sex are ints, while birthday, age and phone are Strings. A
   * String field from a form, such as ApplyRefferralPreQ.patSex, needs converting before
   * setPatient_sex.
   */
  private int patient_master_id;
  private String patient_name;
  private int patient_sex;
  private String patient_birthday;

  /**
   * age and age_unit travel as a pair, and the unit code is a String even though its range is
   * numeric.
   */
  private String age;
  private String age_unit; //（1-4）
  private String id_number;
  private String patient_phone;
  private String card_type;
  private String card_no;
  private String attend_name;
  private String attend_phone;
  /**
   * Each address level is stored as a name and a code in separate fields, so a caller sets both
   * for province, city and district, with address set on its own.
   */
  private String province;
  private String province_code;
  private String city;
  private String city_code;
  private String district;
  private String district_code;
  private String address;
  private String in_patient_no;
  private String out_patient_no;

  /**
   * Booleans default to false, so a request built without setIs_urgency, setIs_pregnant or
   * setIs_multiplets reports false for each.
   */
  private boolean is_urgency;

  /**
   * 孕产妇信息
   */
  private boolean is_pregnant;
  /**
   * Whole days as one int; ApplyRefferralPreQ.getGestationDays produces a value of this form from
   * weeks and days.
   */
  private int gestational_days;
  private String gestational_risk_rank;
  /**
   * Defaults to 90, unlike every other int here, which starts at 0; setMarital_status replaces it.
   */
  private int marital_status = 90;
  /**
   * 会诊来源方式字典
   1	互联网
   2	上级医院
   3	下级医院
   9	其他
   */
  private int source;
  /**
   * source_id is an int here, while ApplyConsultPreQ carries consultSourceId as a String.
   */
  private int source_id;

  /**
   * 目的,选项包括会诊、病例讨论
   */
  private String purpose;
  private String purpose_code;  //（1-4）
  private boolean is_multiplets;

  /**
   * Read back through getKind, one of only two getters on the outer class.
   */
  private int kind; //（1-2）

  /**
   * Both nested objects stay null until their setters run.
   */
  private ReferralCaseHistoryDTO referral_case_history;
  private String clinic_kind;
  private ThirdRerralApply third_rerral_apply;

  private int id_kind;
  private String guar_dian_name;
  private String guar_dian_relation;
  private String guar_dian_phone;
  private String guar_dian_id_number;
  /**
   * The illness level is carried as a code and a name set separately, and nothing here keeps them
   * consistent.
   */
  private String iiiness_level_code;
  private String iiiness_level_name;

  /**
   * Groups the case-history texts of the request. It has setters only, so its contents cannot be
   * read back through this class once set.
   */
  public static class ReferralCaseHistoryDTO {
    private String med_summary;
    private String clinic_diagnosis;
    private String first_diagnosis;
    //既往史
    private String past_history;
    private String allergic_history;
    private String family_history;
    //诊治经过
    private String treat_process;
    private String physical_examination;
    private String assist_examination;

    public void setAllergic_history(String allergic_history) {
      this.allergic_history = allergic_history;
    }

    public void setAssist_examination(String assist_examination) {
      this.assist_examination = assist_examination;
    }

    public void setClinic_diagnosis(String clinic_diagnosis) {
      this.clinic_diagnosis = clinic_diagnosis;
    }

    public void setFamily_history(String family_history) {
      this.family_history = family_history;
    }

    public void setFirst_diagnosis(String first_diagnosis) {
      this.first_diagnosis = first_diagnosis;
    }

    public void setMed_summary(String med_summary) {
      this.med_summary = med_summary;
    }

    public void setPast_history(String past_history) {
      this.past_history = past_history;
    }

    public void setPhysical_examination(String physical_examination) {
      this.physical_examination = physical_examination;
    }

    public void setTreat_process(String treat_process) {
      this.treat_process = treat_process;
    }
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public void setAge_unit(String age_unit) {
    this.age_unit = age_unit;
  }

  public void setAttend_name(String attend_name) {
    this.attend_name = attend_name;
  }

  public void setAttend_phone(String attend_phone) {
    this.attend_phone = attend_phone;
  }

  public void setCard_no(String card_no) {
    this.card_no = card_no;
  }

  public void setCard_type(String card_type) {
    this.card_type = card_type;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCity_code(String city_code) {
    this.city_code = city_code;
  }

  public void setClinic_kind(String clinic_kind) {
    this.clinic_kind = clinic_kind;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  public void setDistrict_code(String district_code) {
    this.district_code = district_code;
  }

  public void setGestational_days(int gestational_days) {
    this.gestational_days = gestational_days;
  }

  public void setGestational_risk_rank(String gestational_risk_rank) {
    this.gestational_risk_rank = gestational_risk_rank;
  }

  public void setGuar_dian_id_number(String guar_dian_id_number) {
    this.guar_dian_id_number = guar_dian_id_number;
  }

  public void setGuar_dian_name(String guar_dian_name) {
    this.guar_dian_name = guar_dian_name;
  }

  public void setGuar_dian_phone(String guar_dian_phone) {
    this.guar_dian_phone = guar_dian_phone;
  }

  public void setGuar_dian_relation(String guar_dian_relation) {
    this.guar_dian_relation = guar_dian_relation;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setId_kind(int id_kind) {
    this.id_kind = id_kind;
  }

  public void setId_number(String id_number) {
    this.id_number = id_number;
  }

  public void setIiiness_level_code(String iiiness_level_code) {
    this.iiiness_level_code = iiiness_level_code;
  }

  public void setIiiness_level_name(String iiiness_level_name) {
    this.iiiness_level_name = iiiness_level_name;
  }

  public void setIn_patient_no(String in_patient_no) {
    this.in_patient_no = in_patient_no;
  }

  public void setIs_multiplets(boolean is_multiplets) {
    this.is_multiplets = is_multiplets;
  }

  public void setIs_pregnant(boolean is_pregnant) {
    this.is_pregnant = is_pregnant;
  }

  public void setIs_urgency(boolean is_urgency) {
    this.is_urgency = is_urgency;
  }

  /**
   * Accepts any int; the field's note gives 1-2, but nothing checks the value.
   */
  public void setKind(int kind) {
    this.kind = kind;
  }

  public void setMarital_status(int marital_status) {
    this.marital_status = marital_status;
  }

  public void setOut_patient_no(String out_patient_no) {
    this.out_patient_no = out_patient_no;
  }

  public void setPatient_birthday(String patient_birthday) {
    this.patient_birthday = patient_birthday;
  }

  public void setPatient_master_id(int patient_master_id) {
    this.patient_master_id = patient_master_id;
  }

  public void setPatient_name(String patient_name) {
    this.patient_name = patient_name;
  }

  public void setPatient_phone(String patient_phone) {
    this.patient_phone = patient_phone;
  }

  public void setPatient_sex(int patient_sex) {
    this.patient_sex = patient_sex;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public void setProvince_code(String province_code) {
    this.province_code = province_code;
  }

  public void setPurpose(String purpose) {
    this.purpose = purpose;
  }

  public void setPurpose_code(String purpose_code) {
    this.purpose_code = purpose_code;
  }

  /**
   * Stores the reference, so setting fields on the DTO afterwards still changes what this request
   * holds.
   */
  public void setReferral_case_history(
      ReferralCaseHistoryDTO referral_case_history) {
    this.referral_case_history = referral_case_history;
  }

  public void setReferral_office_id(String referral_office_id) {
    this.referral_office_id = referral_office_id;
  }

  public void setReferral_office_name(String referral_office_name) {
    this.referral_office_name = referral_office_name;
  }

  public void setReferral_org_id(String referral_org_id) {
    this.referral_org_id = referral_org_id;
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

  public void setRequest_office_id(String request_office_id) {
    this.request_office_id = request_office_id;
  }

  public void setRequest_office_name(String request_office_name) {
    this.request_office_name = request_office_name;
  }

  public void setRequest_user_phone(String request_user_phone) {
    this.request_user_phone = request_user_phone;
  }

  /**
   * Accepts any int; nothing here checks it against the 1, 2, 3, 9 dictionary listed on the field.
   */
  public void setSource(int source) {
    this.source = source;
  }

  public void setSource_id(int source_id) {
    this.source_id = source_id;
  }

  /**
   * Stores the reference, which getThird_rerral_apply later returns unchanged.
   */
  public void setThird_rerral_apply(ThirdRerralApply third_rerral_apply) {
    this.third_rerral_apply = third_rerral_apply;
  }

  /**
   * Holds the order record attached to the referral. Unlike the case history it has getters,
   * covering every field except inpatient_diagnostic_code and inpatient_diagnostic_name, which can
   * only be set.
   */
  public static class ThirdRerralApply {
    private String order_id;
    private String referral_org_id;
    private String referral_org_name;
    private String referral_office_id;
    private String referral_office_name;
    private String referral_user_id;
    private String referral_user_name;
    private String serial_number;
    private String inpatient_diagnostic_code;
    private String inpatient_diagnostic_name;
    private String inpatient_ward_code;
    private String inpatient_ward_name;
    private String source_code;

    public String getInpatient_ward_code() {
      return inpatient_ward_code;
    }

    public String getInpatient_ward_name() {
      return inpatient_ward_name;
    }

    public String getOrder_id() {
      return order_id;
    }

    public String getReferral_office_id() {
      return referral_office_id;
    }

    public String getReferral_office_name() {
      return referral_office_name;
    }

    public String getReferral_org_id() {
      return referral_org_id;
    }

    public String getReferral_org_name() {
      return referral_org_name;
    }

    public String getReferral_user_id() {
      return referral_user_id;
    }

    public String getReferral_user_name() {
      return referral_user_name;
    }

    public String getSerial_number() {
      return serial_number;
    }

    public String getSource_code() {
      return source_code;
    }

    public void setInpatient_diagnostic_code(String inpatient_diagnostic_code) {
      this.inpatient_diagnostic_code = inpatient_diagnostic_code;
    }

    public void setInpatient_diagnostic_name(String inpatient_diagnostic_name) {
      this.inpatient_diagnostic_name = inpatient_diagnostic_name;
    }

    public void setInpatient_ward_code(String inpatient_ward_code) {
      this.inpatient_ward_code = inpatient_ward_code;
    }

    public void setInpatient_ward_name(String inpatient_ward_name) {
      this.inpatient_ward_name = inpatient_ward_name;
    }

    public void setOrder_id(String order_id) {
      this.order_id = order_id;
    }

    public void setReferral_office_id(String referral_office_id) {
      this.referral_office_id = referral_office_id;
    }

    public void setReferral_office_name(String referral_office_name) {
      this.referral_office_name = referral_office_name;
    }

    public void setReferral_org_id(String referral_org_id) {
      this.referral_org_id = referral_org_id;
    }

    public void setReferral_org_name(String referral_org_name) {
      this.referral_org_name = referral_org_name;
    }

    public void setReferral_user_id(String referral_user_id) {
      this.referral_user_id = referral_user_id;
    }

    public void setReferral_user_name(String referral_user_name) {
      this.referral_user_name = referral_user_name;
    }

    public void setSerial_number(String serial_number) {
      this.serial_number = serial_number;
    }

    public void setSource_code(String source_code) {
      this.source_code = source_code;
    }
  }

  /**
   * Returns kind as last set, or 0 if setKind was never called.
   */
  public int getKind() {
    return kind;
  }

  /**
   * Returns the same ThirdRerralApply instance that was set, or null, so callers can read its
   * getters or change it in place.
   */
  public ThirdRerralApply getThird_rerral_apply() {
    return third_rerral_apply;
  }
}
