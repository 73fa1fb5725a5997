/*
 * Mutable holder for a search selection: department, hospital and state, each as a code and a
 * name, plus a title name. Every field starts null and is reached only through its own getter and
 * setter.
 */
package com.selsatra.biz_medical.model;

public class CommonSearchEntity{


    private String deparmtmentCode;
    private String deparmtmentName;
    /**
     * The hospital fields are capitalised, unlike the setter parameters, so the setters assign to
     * them without this.
     */
    private String HospitalCode;
    private String HospitalName;
    /**
     * state and stateCode are set independently, and nothing here keeps the two consistent with
     * each other.
     */
    private String state;
    private String stateCode;
    private String titleName;

    public String getDeparmtmentCode() {
        return deparmtmentCode;
    }

    public String getDeparmtmentName() {
        return deparmtmentName;
    }

    public String getHospitalCode() {
        return HospitalCode;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setDeparmtmentCode(String deparmtmentCode) {
        this.deparmtmentCode = deparmtmentCode;
    }

    public void setDeparmtmentName(String deparmtmentName) {
        this.deparmtmentName = deparmtmentName;
    }

    public void setHospitalCode(String hospitalCode) {
        HospitalCode = hospitalCode;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
