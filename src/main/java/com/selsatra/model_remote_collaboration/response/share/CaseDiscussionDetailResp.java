/*
 * Holds the full detail of one case discussion application: patient data, sponsor office and user,
 * discussion state and catalog codes with their description strings, and the invited participants
 * in the nested DiscuInviteesesBean. Only age, patient_name and patient_sex have setters; other
 * values are read through getters, and several fields have no accessor at all. The int codes
 * default to 0 when never set, so an unset code reads the same as a real 0.
 */
package com.selsatra.model_remote_collaboration.response.share;

import java.util.List;

/** 病例讨论申请 */
public class CaseDiscussionDetailResp {
  /**
   * Has neither getter nor setter, like appointment_time, check_item, discuss_method, expire_time,
   * sponsor_time and several other fields here, so these private fields can only be touched from
   * inside this class or by reflection.
   */
  private String access_uid;
  private int age;
  private String age_unit;
  private String appointment_time;
  /** 业务分类描述 */
  private String business_class_type_desc;
  /** 业务分类 */
  private int business_classtype;
  /** 申请记录id */
  private String business_id;
  /** 流程实例 */
  private String business_instance_id;
  /** 病例摘要 */
  private String case_note;
  /** 检查项目 */
  private String check_item;
  private String detail_age;
  /**
   * Null until filled; getDiscuInviteeses returns this same list reference, so a caller that
   * changes the list changes this object's state.
   */
  private List<DiscuInviteesesBean> discu_inviteeses;

  private int discuss_catalog;

  private String discuss_catalog_desc;
  private int discuss_method;
  private String discuss_method_desc;
  /** 讨论状态 */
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
  /** 申请科室id */
  private String sponsor_office_id;
  /** 申请科室名称 */
  private String sponsor_office_name;
  private String sponsor_opinion_content;
  private String sponsor_opinion_time;
  /** 提交时间 */
  private String sponsor_time;
  /** 发起人员id */
  private String sponsor_user_id;
  /** 发起人员的姓名 */
  private String sponsor_user_name;

  /**
   * age is a bare number, while age_unit and detail_age are separate strings with their own
   * getters and are not combined here.
   */
  public int getAge() {
    return age;
  }

  public String getAge_unit() {
    return age_unit;
  }

  public int getBusiness_classtype() {
    return business_classtype;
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

  public String getDetail_age() {
    return detail_age;
  }

  public List<DiscuInviteesesBean> getDiscuInviteeses() {
    return discu_inviteeses;
  }

  public int getDiscuss_catalog() {
    return discuss_catalog;
  }

  public int getDiscuss_state() {
    return discuss_state;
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

  public String getSponsor_office_id() {
    return sponsor_office_id;
  }

  public String getSponsor_office_name() {
    return sponsor_office_name;
  }

  public String getSponsor_user_id() {
    return sponsor_user_id;
  }

  public String getSponsor_user_name() {
    return sponsor_user_name;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public void setPatient_name(String patient_name) {
    this.patient_name = patient_name;
  }

  public void setPatient_sex(int patient_sex) {
    this.patient_sex = patient_sex;
  }

  /**
   * Static nested, so it can be created without an outer instance. It has getters only, so its
   * fields can only be filled from inside the class or by reflection, and participation_status is
   * an int kept beside its own description string with nothing here mapping one to the other.
   */
  public static class DiscuInviteesesBean {
    /** 讨论意见 */
    private String discuss_opinion;
    /** 意见提交时间 */
    private String discuss_time;
    /** 被邀请参与科室id */
    private String office_id;
    /** 参与方科室名称 */
    private String office_name;
    /** 参与状态 */
    private int participation_status;

    private String participation_status_desc;
    /** 参与时间 */
    private String participation_time;
    /** 被邀请参与人员id */
    private String user_id;
    /** 被邀请参与人员姓名 */
    private String user_name;
    /** 被邀请参与人员手机号 */
    private String user_phone;

    public String getDiscuss_opinion() {
      return discuss_opinion;
    }

    public String getDiscuss_time() {
      return discuss_time;
    }

    public String getOffice_id() {
      return office_id;
    }

    public String getOffice_name() {
      return office_name;
    }

    public int getParticipation_status() {
      return participation_status;
    }

    public String getParticipation_status_desc() {
      return participation_status_desc;
    }

    public String getParticipation_time() {
      return participation_time;
    }

    public String getUser_id() {
      return user_id;
    }

    public String getUser_name() {
      return user_name;
    }

    public String getUser_phone() {
      return user_phone;
    }
  }
}
