/*
 * Holds a new follow-up's fields, filled one by one through setters, plus two fixed defaults that
 * every instance carries.
 */
package com.selsatra.model_remote_collaboration.request.consult;

/**
 * Description : 添加随访请求实体类
 */
public class AddFollowUpReq {

    /**
     * business_id     : 业务id
     * business_type   : 业务类型
     * period          : 预约周期
     * phone_no        : 联系电话
     * pre_doctor_id   : 预约医生id
     * pre_doctor_name : 预约医生姓名
     * remark          : 备注
     * source_system : 来源系统
     * priority_level : 优先级
     */

    private String business_id;
    /**
     * business_type is a boxed Integer, so it stays null until setBusinessType is called.
     */
    private Integer business_type;
    /**
     * period is a String here, unlike the Integer period of the follow-up detail request.
     */
    private String period;
    private String phone_no;
    private String pre_doctor_id;
    private String pre_doctor_name;
    private String remark;

    /**
     * No setter writes source_system or priority_level, so every instance keeps 100 and 10.
     */
    private Integer source_system = 100;
    private Integer priority_level = 10;

    public void setBusinessId(String business_id) {
        this.business_id = business_id;
    }

    public void setBusinessType(Integer business_type) {
        this.business_type = business_type;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPhoneNo(String phone_no) {
        this.phone_no = phone_no;
    }

    public void setPreDoctorId(String pre_doctor_id) {
        this.pre_doctor_id = pre_doctor_id;
    }

    public void setPreDoctorName(String pre_doctor_name) {
        this.pre_doctor_name = pre_doctor_name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
