/*
 * Holds one entry of a share list: the shared business record (ids, class type, kind, case note),
 * who shared it and when, the person it was shared with, and that person's opinion fields. Most
 * string fields have both getter and setter. The numeric fields, business_id and id have getters
 * only.
 */
package com.selsatra.model_remote_collaboration.response.share;

public class ShareListResp {

  private String access_uid;
  private String business_class_type_desc;
  private int business_classtype;
  private String business_id;
  /**
   * Held as a long here, while the case discussion classes hold business_instance_id as a String;
   * it reads 0 when never set.
   */
  private long business_instance_id;
  /**
   * Its getter is getBusinessKind in camelCase, unlike the snake_case getters beside it, so code
   * looking for getBusiness_kind will not find it.
   */
  private int business_kind;
  private String case_note;
  private String id;
  /**
   * opinion_content and opinion_time are plain strings with no format check and stay null until
   * set.
   */
  private String opinion_content;
  private String opinion_time;
  private String related_business_id;
  private String share_object_id;
  private String share_object_name;
  /**
   * Stored and returned exactly as given, with no format or length check.
   */
  private String share_object_phone;
  private String share_time;
  private String share_user_id;
  private String share_user_name;

  public String getAccess_uid() {
    return access_uid;
  }

  public int getBusinessKind() {
    return business_kind;
  }

  public String getBusiness_class_type_desc() {
    return business_class_type_desc;
  }

  public int getBusiness_classtype() {
    return business_classtype;
  }

  public String getBusiness_id() {
    return business_id;
  }

  public long getBusiness_instance_id() {
    return business_instance_id;
  }

  public String getCase_note() {
    return case_note;
  }

  public String getId() {
    return id;
  }

  public String getOpinion_content() {
    return opinion_content;
  }

  public String getOpinion_time() {
    return opinion_time;
  }

  public String getRelated_business_id() {
    return related_business_id;
  }

  public String getShare_object_id() {
    return share_object_id;
  }

  public String getShare_object_name() {
    return share_object_name;
  }

  public String getShare_object_phone() {
    return share_object_phone;
  }

  public String getShare_time() {
    return share_time;
  }

  public String getShare_user_id() {
    return share_user_id;
  }

  public String getShare_user_name() {
    return share_user_name;
  }

  /**
   * Each setter writes its value as given with no validation, so null or empty values pass
   * straight through to the getters.
   */
  public void setAccess_uid(String access_uid) {
    this.access_uid = access_uid;
  }

  public void setBusiness_class_type_desc(String business_class_type_desc) {
    this.business_class_type_desc = business_class_type_desc;
  }

  public void setCase_note(String case_note) {
    this.case_note = case_note;
  }

  public void setOpinion_content(String opinion_content) {
    this.opinion_content = opinion_content;
  }

  public void setOpinion_time(String opinion_time) {
    this.opinion_time = opinion_time;
  }

  public void setRelated_business_id(String related_business_id) {
    this.related_business_id = related_business_id;
  }

  public void setShare_object_id(String share_object_id) {
    this.share_object_id = share_object_id;
  }

  public void setShare_object_name(String share_object_name) {
    this.share_object_name = share_object_name;
  }

  public void setShare_object_phone(String share_object_phone) {
    this.share_object_phone = share_object_phone;
  }

  public void setShare_time(String share_time) {
    this.share_time = share_time;
  }

  public void setShare_user_id(String share_user_id) {
    this.share_user_id = share_user_id;
  }

  public void setShare_user_name(String share_user_name) {
    this.share_user_name = share_user_name;
  }
}
