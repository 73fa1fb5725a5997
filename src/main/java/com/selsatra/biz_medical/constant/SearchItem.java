/*
 * Names search-field choices, each a display label and an integer code; the codes don't follow
 * declaration order, so read getState(), not ordinal().
 */
package com.selsatra.biz_medical.constant;

public enum SearchItem {

  MED_REC_NO("病  历  号", 6), PATIENT_ID("患者编号", 2), OUT_PATIENT_NO("门  诊  号",
      7), PATIENT_NAME("患者姓名", 1), ACCESSION_NUMBER("检查编号", 3), IDCARD_NO("身份证号", 4),;

  public String popName;
  public int state;

  SearchItem(String name, int state) {
    this.popName = name;
    this.state = state;
  }

  public String getPopName() {
    return popName;
  }

  public int getState() {
    return state;
  }
}
