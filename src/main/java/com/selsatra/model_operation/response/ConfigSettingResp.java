/*
 * Holds two configuration values: a report setting and a menu display list. Only the report
 * setting can be replaced.
 */
package com.selsatra.model_operation.response;

import java.util.List;

public class ConfigSettingResp {

    /**
     * 自建医院报表 hospital_report
     */
    private String hospital_report;

    /**
     * 自定义菜单显示 menu_display
     */
    private List<String> menu_display;

    public String getHospitalReport() {
        return hospital_report;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<String> getMenuDisplay() {
        return menu_display;
    }

    public void setHospitalReport(String hospital_report) {
        this.hospital_report = hospital_report;
    }
}
