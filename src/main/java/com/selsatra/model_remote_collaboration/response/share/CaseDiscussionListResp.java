/*
 * Holds one row of the case discussion list: patient data, sponsor, business identifiers, and
 * state and catalog codes each paired with a description string. Unlike the detail class, the
 * invitees arrive as a single String rather than a list. Every field but expire_time has a getter,
 * which leaves expire_time reachable only from inside the class or by reflection. Setters exist
 * only for age, age_unit, detail_age, check_item, examine_type, patient_name, patient_sex and the
 * three sponsor fields.
 */
package com.selsatra.model_remote_collaboration.response.share;

/** 病例讨论列表 */
public class CaseDiscussionListResp {
  private String access_uid;
  private int age;
  private String age_unit;
  private String appointment_time;
  /** 业务分类 */
  private int business_classtype;

  /**
   * Spelled business_classtype_desc here, while the detail class names its matching field
   * business_class_type_desc.
   */
  private String business_classtype_desc;
  /** 申请记录id */
  private String business_id;
  /** 流程实例 */
  private String business_instance_id;
  /** 病例摘要 */
  private String case_note;
  /** 检查项目 */
  private String check_item;
  private String detail_age;

  private int discuss_catalog;

  private String discuss_catalog_desc;
  /** 受邀人员 */
  private String discuss_inviteeses;

  /**
   * discuss_state and discuss_catalog are ints defaulting to 0, and nothing here keeps them
   * consistent with their separate _desc strings.
   */
  private int discuss_state;

  private String discuss_state_desc;
  /** 检查种类 */
  private String examine_type;
  /** 失效时间 */
  private String expire_time;
  private String id;
  private String patient_name;
  private int patient_sex;
  /** 关联id */
  private String related_business_id;
  private String sponsor_time;
  /** 发起人员id */
  private String sponsor_user_id;
  /** 发起人员的姓名 */
  private String sponsor_user_name;

  public String getAccess_uid() {
    return access_uid;
  }

  public int getAge() {
    return age;
  }

  public String getAge_unit() {
    return age_unit;
  }

  public String getAppointment_time() {
    return appointment_time;
  }

  public int getBusiness_classtype() {
    return business_classtype;
  }

  public String getBusiness_classtype_desc() {
    return business_classtype_desc;
  }

  public String getBusiness_id() {
    return business_id;
  }

  public String getBusiness_instance_id() {
    return business_instance_id;
  }

  public String getCase_note() {
    return case_note;
  }

  public String getCheck_item() {
    return check_item;
  }

  public String getDetail_age() {
    return detail_age;
  }

  public int getDiscuss_catalog() {
    return discuss_catalog;
  }

  public String getDiscuss_catalog_desc() {
    return discuss_catalog_desc;
  }

  /**
   * Returns the invitees as one String; how several invitees are separated inside it is not
   * decided by this class.
   */
  public String getDiscuss_inviteeses() {
    return discuss_inviteeses;
  }

  public int getDiscuss_state() {
    return discuss_state;
  }

  public String getDiscuss_state_desc() {
    return discuss_state_desc;
  }

  public String getExamine_type() {
    return examine_type;
  }

  public String getId() {
    return id;
  }

  public String getPatient_name() {
    return patient_name;
  }

  public int getPatient_sex() {
    return patient_sex;
  }

  public String getRelated_business_id() {
    return related_business_id;
  }

  public String getSponsor_time() {
    return sponsor_time;
  }

  public String getSponsor_user_id() {
    return sponsor_user_id;
  }

  public String getSponsor_user_name() {
    return sponsor_user_name;
  }

  /**
   * The setters let a caller rewrite display fields such as age, patient and sponsor data after
   * the object is filled, while identifiers and state codes stay read-only through this class.
   */
  public void setAge(int age) {
    this.age = age;
  }

  public void setAge_unit(String age_unit) {
    this.age_unit = age_unit;
  }

  public void setCheck_item(String check_item) {
    this.check_item = check_item;
  }

  public void setDetail_age(String detail_age) {
    this.detail_age = detail_age;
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

  public void setSponsor_time(String sponsor_time) {
    this.sponsor_time = sponsor_time;
  }

  public void setSponsor_user_id(String sponsor_user_id) {
    this.sponsor_user_id = sponsor_user_id;
  }

  public void setSponsor_user_name(String sponsor_user_name) {
    this.sponsor_user_name = sponsor_user_name;
  }
}
