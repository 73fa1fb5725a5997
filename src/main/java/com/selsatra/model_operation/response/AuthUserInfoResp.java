/*
 * Holds the profile returned for the logged-in user: identity, tenancy, permission groups,
 * institution and office details, and a list of offices. Most fields can only be read. Name, type,
 * work number and the office list have setters. The two office-derived getters read only the first
 * entry of officeList, so the order in which offices are supplied decides which office's values
 * are reported.
 */
package com.selsatra.model_operation.response;

import com.selsatra.common.utils.CollectionVerify;

import java.util.LinkedList;
import java.util.List;

/**
 * <b>Description</b>: 登录返回用户信息<br/>
 */
public class AuthUserInfoResp {
    private String prm_groups;
    private String tenancy_id;

    private String sub;
    private String name;
    private String job_number;
    private String title;
    private String phone_number;
    private String work_no;// 工号

    private String inst_id;

    private String office_id;
    private int type;

    private String avatar_id;//头像文件ID
    private String idcas_systems;//业务系统code
    private String inst_name;//机构名称
    private String inst_short_name;//机构简称
    private String inst_code;//机构编码
    /**
     * Public, and also filled by setOfficeList. When it is null or empty, the office-derived
     * getters fall back to their defaults.
     */
    public List<OfficeResp> officeList;
    private String office_name;//科室名称
    private String office_code;//科室code

    public String getAvatar_id() {
        return avatar_id;
    }

    public String getIdcasSystems() {
        return idcas_systems;
    }

    public String getInst_code() {
        return inst_code;
    }

    public String getInst_id() {
        return inst_id;
    }

    public String getInst_name() {
        return inst_name;
    }

    public String getInst_short_name() {
        return inst_short_name;
    }

    public String getJob_number() {
        return job_number;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the system type of the first office, or an empty string when officeList is null or
     * empty. With offices A then B, A's value is returned.
     */
    public String getOfficeSystemType() {
        String system_type = "";
        if (CollectionVerify.isNotEmpty(officeList)) {
            system_type = officeList.get(0).getSystem_type();
        }
        return system_type;
    }

    /**
     * Follows the same rule as getOfficeSystemType but defaults to 1 when there are no offices.
     * The local type hides the field, so the field is not read here.
     */
    public int getOfficeType() {
        int type = 1;
        if (CollectionVerify.isNotEmpty(officeList)) {
            type = officeList.get(0).getType();
        }
        return type;
    }

    public String getOffice_code() {
        return office_code;
    }

    public String getOffice_id() {
        return office_id;
    }

    public String getOffice_name() {
        return office_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPrm_groups() {
        return prm_groups;
    }

    public String getTenancy_id() {
        return tenancy_id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * The user id is read from the sub field.
     */
    public String getUserId() {
        return sub;
    }

    public String getWorkNo() {
        return work_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Copies the entries into officeList, creating a LinkedList on first use and clearing the old
     * entries first. A null or empty argument is ignored, so any earlier list stays in place.
     */
    public void setOfficeList(List<OfficeResp> list) {
        if (CollectionVerify.isNotEmpty(list)) {
            if (officeList == null) {
                officeList = new LinkedList<>();
            }
            officeList.clear();
            officeList.addAll(list);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorkNo(String work_no) {
        this.work_no = work_no;
    }
}
