/*
 * Enumerates exam-status filter choices, each pairing a display label with a state string of
 * comma-separated codes; ALL carries an empty string.
 */
package com.selsatra.biz_medical.constant;

public enum ExamStatusItem {


  ALL("全部", ""),
  CHECKED("已检查", "2090,2120"),
  WRITTEN("已书写", "3050"),
  AUDITED("已审核", "3080"),
  REVISED("已修订", "4030"),
  REPORT_ISSUE("报告发放", "4050");

  public String popName;
  public String state;

  ExamStatusItem(String name, String state) {
    this.popName = name;
    this.state = state;
  }

  public String getPopName() {
    return popName;
  }

  public String getState() {
    return state;
  }
}
