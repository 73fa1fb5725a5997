/*
 * Lists reply-status filter choices as a label plus a nullable Boolean; ALL carries null, so
 * unboxing getState() needs a null check first.
 */
package com.selsatra.biz_medical.constant;

public enum ReplyStatusItem {


  ALL("全部", null),
  CHECKED("未回复", false),
  WRITTEN("已回复", true);

  public String popName;
  public Boolean state;

  ReplyStatusItem(String name, Boolean state) {
    this.popName = name;
    this.state = state;
  }

  public String getPopName() {
    return popName;
  }

  public Boolean getState() {
    return state;
  }
}
