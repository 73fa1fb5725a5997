/*
 * Describes one follow-up plan in detail: the business it belongs to, its state, period and
 * urgency, the planning doctor, the patient's identity and contact, and several time strings. It
 * is a read-only holder with no logic or checks, and callers read it through camel-case getters.
 * Coded values such as sex, period and priority stay in raw form, and some of them have separate
 * descriptive fields beside them.
 */
package com.selsatra.model_remote_collaboration.response.consult;

public class FollowUpDetailResp {


    /**
     * business_id
     * 业务id
     */
    private String business_id;

    /**
     * business_type
     * 业务类型(0:心电会诊)
     */
    private int business_type;

    /**
     * business_type_desc
     * 业务描述
     */
    private String business_type_desc;

    /**
     * diagnosis_center_id
     * 中心id
     */
    private String diagnosis_center_id;

    /**
     * end_time
     * 结束时间
     */
    private String end_time;

    /**
     * follow_up_state
     * 状态代码
     */
    private Integer follow_up_state;

    /**
     * follow_up_state_desc
     * 状态描述
     */
    private String follow_up_state_desc;

    /**
     * has_option_right
     * 是否有操作权限
     */
    private Boolean has_option_right;

    /**
     * id
     * id
     */
    private String id;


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
     * period
     * 随访计划周期(1:一天,2:三天,3:七天，4：十四天)
     */
    private Integer period;

    /**
     * phone_no
     * 患者手机号
     */
    private String phone_no;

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
     * remark
     * 备注
     */
    private String remark;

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
     * begin_date
     * 申请时间
     */
    private String begin_date;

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
     * source_system
     * 来源系统
     */
    private Integer source_system;

    /**
     * source_system_desc
     * 来源系统描述
     */
    private String source_system_desc;

    /**
     * priority_level
     * 紧急程度(1:特急,2:急)
     */
    private Integer priority_level;

    /**
     * priority_level_desc
     * 紧急程度描述
     */
    private String priority_level_desc;

    /**
     * age and business_type are primitive ints, so an unset value reads as 0. A 0 business type
     * therefore looks the same as a missing one.
     */
    public int getAge() {
        return age;
    }

    public String getAgeUnit() {
        return age_unit;
    }

    public String getBusinessId() {
        return business_id;
    }

    public int getBusinessType() {
        return business_type;
    }

    public String getDiagnosisCenterId() {
        return diagnosis_center_id;
    }

    /**
     * follow_up_state and period are boxed Integers and may be null. Unboxing them straight into
     * an int, for example in a switch or a comparison, throws NullPointerException.
     */
    public Integer getFollowUpState() {
        return follow_up_state;
    }

    public String getFollowUpStateDesc() {
        return follow_up_state_desc;
    }

    public String getPatientName() {
        return patient_name;
    }

    /**
     * Returns the raw sex code string, and any mapping to a label happens elsewhere.
     */
    public String getPatientSex() {
        return patient_sex;
    }

    public Integer getPeriod() {
        return period;
    }

    public String getPhoneNo() {
        return phone_no;
    }

    public String getPreDoctorId() {
        return pre_doctor_id;
    }

    public String getPreDoctorName() {
        return pre_doctor_name;
    }

    public String getPreFollowUpDate() {
        return pre_follow_up_date;
    }

    public String getRemark() {
        return remark;
    }
}
