/*
 * Pairs each filter field's display label with its integer code; getField supplies the code and
 * getPopName the label, and both are also public fields.
 */
package com.selsatra.biz_consult.enumerate;

/**
 * 功能描述：筛选字段，字段值可为：1=患者姓名；2=患者身份号码；3=申请医生
 *
 */
public enum FieldItem {
    PATIENT_NAME("患者姓名", 1),
    PATIENT_ID_CARD("患者身份证号", 2),
    APPLY_DOCTOR_NAME("申请医生", 3);

    public String popName;
    public int field;

    FieldItem(String popName, int field) {
        this.popName = popName;
        this.field = field;
    }

    public int getField() {
        return field;
    }

    public String getPopName() {
        return popName;
    }

}
