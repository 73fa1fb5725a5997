/*
 * Carries one step of a referral's processing history as plain data: who acted (id, name, IP),
 * when, which event and kind, and a description. It has no logic, and each getter returns exactly
 * what the matching setter stored.
 */
package com.selsatra.model_remote_collaboration.response.referral;

/** 转诊流程实体 */
public class ReferralProcessesResp {
  /** 转诊信息的处理方式描述 */
  private String description;
  /** 操作事件标识 */
  private Integer event;
  /** 操作事件的日期时间 */
  private String event_time;
  /** 操作人员的IP */
  private String ip;
  /** 事件种类 */
  private Integer kind;
  /** 操作人员的唯一标识 */
  private String user_id;
  /** 操作人员的姓名 */
  private String user_name;

  public String getDescription() {
    return description;
  }

  /**
   * event and kind are Integer, not int, so they stay null when never set, and unboxing either
   * into an int then throws NullPointerException.
   */
  public Integer getEvent() {
    return event;
  }

  public String getEvent_time() {
    return event_time;
  }

  public String getIp() {
    return ip;
  }

  public Integer getKind() {
    return kind;
  }

  public String getUser_id() {
    return user_id;
  }

  public String getUser_name() {
    return user_name;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEvent(Integer event) {
    this.event = event;
  }

  public void setEvent_time(String event_time) {
    this.event_time = event_time;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setKind(Integer kind) {
    this.kind = kind;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public void setUser_name(String user_name) {
    this.user_name = user_name;
  }
}
