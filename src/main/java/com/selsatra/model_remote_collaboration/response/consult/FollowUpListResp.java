package com.selsatra.model_remote_collaboration.response.consult;

/**
 * One row of the follow-up plan list. follow_up_state codes are 0 not yet followed up, 1
 * succeeded, 2 failed.
 */
public class FollowUpListResp {


    /**
     * id
     * 随访计划id
     */
    private String id;

    /**
     * source_system
     * 来源系统
     */
    private Integer source_system;

    /**
     * priority_level
     * 紧急程度(1:特急,2:急)
     */
    private Integer priority_level;

    /**
     * remark
     * 备注
     */
    private String remark;

    /**
     * pre_doctor_id
     * 随访计划人
     */
    private String pre_doctor_id;

    /**
     * pre_doctor_name
     * 随访计划人名称
     */
    private String pre_doctor_name;

    /**
     * pre_follow_up_date
     * 随访时间
     */
    private String pre_follow_up_date;

    /**
     * follow_up_state
     * 状态(RIS0403)0 未随访1：成功 2：失败
     */
    private Integer follow_up_state;

    /**
     * pre_follow_up_date_str
     * 随访时间文本
     */
    private String pre_follow_up_date_str;

    /**
     * has_option_right
     * 是否有操作权限
     */
    private Boolean has_option_right;

    /**
     * patient_name
     * 患者名称
     */
    private String patient_name;

    /**
     * patient_sex
     * 患者性别(01:男,02:女)
     */
    private String patient_sex;

    /**
     * requested_time
     * 申请时间
     */
    private String requested_time;

    /**
     * service_sect_id
     * 服务科室
     */
    private String service_sect_id;

    /**
     * performed_procedure_id
     * 检查申请单id
     */
    private String performed_procedure_id;

    /**
     * period
     * 随访计划周期(1:一天,2:三天,3:七天，4：十四天)
     */
    private Integer period;

    /**
     * deleted_flag
     * 删除标志
     */
    private Integer deleted_flag;

    /**
     * phone_no
     * 患者手机号
     */
    private String phone_no;

    /**
     * begin_date
     * 申请时间 yyyy-mm-dd HH:mm:ss
     */
    private String begin_date;

    /**
     * end_time
     * 结束时间
     */
    private String end_time;

    /**
     * examination_item_name
     * 检查项目名称 (心电)
     */
    private String examination_item_name;

    /**
     * patient_class
     * 患者类型
     */
    private String patient_class;

    /**
     * business_type
     * 业务类型(0:心电会诊)
     */
    private Integer business_type;

    /**
     * age
     * 年龄
     */
    private int age;

    /**
     * age_unit
     * 年龄单位(0:岁) （DB)
     */
    private String age_unit;

    /**
     * age is primitive, so absent reads as 0.
     */
    public int getAge() {
        return age;
    }

    public String getAgeUnit() {
        return age_unit;
    }

    public String getBeginDate() {
        return begin_date;
    }

    /**
     * Boxed: null when absent, otherwise 0, 1 or 2. Check before unboxing.
     */
    public Integer getFollowUpState() {
        return follow_up_state;
    }

    public String getId() {
        return id;
    }

    public String getPatientName() {
        return patient_name;
    }

    public String getPatientSex() {
        return patient_sex;
    }

    public String getPreDoctorName() {
        return pre_doctor_name;
    }

    /**
     * Display text for the follow-up time. The raw pre_follow_up_date value is kept in a separate
     * field.
     */
    public String getPreFollowUpDateStr() {
        return pre_follow_up_date_str;
    }
}
