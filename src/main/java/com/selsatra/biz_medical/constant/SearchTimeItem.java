/*
 * Time-field choices pairing a display label with an integer code; state has no getter, so callers
 * read the public field directly.
 */
package com.selsatra.biz_medical.constant;

public enum SearchTimeItem {


  APPLICATION("申请时间", 2), REGISTRATION("登记时间", 3), CHECKED("检查时间", 4), REPORT(
      "报告时间", 1),;

  public String popName;
  public int state;

  SearchTimeItem(String name, int state) {
    this.popName = name;
    this.state = state;
  }

  public String getPopName() {
    return popName;
  }
}
