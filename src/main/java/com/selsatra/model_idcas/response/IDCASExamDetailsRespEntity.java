/*
 * Holds the details of one exam as private fields with read-only accessors. The class has no
 * setters and no explicit constructor, so nothing in it writes the fields after construction. Most
 * getters return a field unchanged. isAbnormalFlags and isPositive turn the integer flag into a
 * boolean, and getPatientClassStr maps the numeric patient class to a fixed Chinese label. Unlike
 * the list-item entity, it has no Parcel support.
 */
package com.selsatra.model_idcas.response;

/**
 * Implements no interface, so unlike IDCASExamListItemRESPEntity it cannot be written to a Parcel
 * directly. Passing the details between screens therefore needs some other carrier.
 */
public class IDCASExamDetailsRespEntity {
    /**
     * 异常标志0 正常 1 异常
     */
    private int abnormal_flags;

    /**
     * 检查号
     */
    private String accession_number;

    /**
     * 年龄单位
     */
    private String age_unit;

    /**
     * 归档时间
     */
    private String archive_time;

    /**
     * 审核人ID
     */
    private String audit_doctor_id;

    /**
     * 审核人姓名
     */
    private String audit_doctor_name;

    /**
     * 审核时间
     */
    private String audit_time;

    /**
     * 临床诊断
     */
    private String clinic_diagnosis;

    /**
     * 门诊号
     */
    private String clinic_no;

    /**
     * 就诊类型
     */
    private String clinic_type;

    /**
     * 危急值
     */
    private String critical_value;

    /**
     * 科室代码
     */
    private String depart_code;

    /**
     * 科室名称
     */
    private String depart_name;

    /**
     * 检查部位
     */
    private String exam_body_part;

    /**
     * 检查唯一编号
     */
    private String exam_id;

    /**
     * 检查项目
     */
    private String exam_item;

    /**
     * 检查类型
     */
    private String exam_type;

    /**
     * 是否有胶片
     */
    private boolean has_film;

    /**
     * 是否有图像
     */
    private boolean has_image;

    /**
     * 是否有报告
     */
    private boolean has_report;

    /**
     * 是否有申请单
     */
    private boolean has_request;

    /**
     * 患者身份证件号
     */
    private String id_card_no;

    /**
     * 影像诊断
     */
    private String image_diagnosis;

    /**
     * 影像所见
     */
    private String image_sight;

    /**
     * 手机号
     */
    private String mobile_phone;

    /**
     * 病人年龄
     */
    private int patient_age;

    /**
     * 患者类型
     */
    private int patient_class;

    /**
     * 患者ID
     */
    private String patient_id;

    /**
     * 就诊唯一ID
     */
    private long patient_info_id;

    /**
     * 平台唯一ID
     */
    private long patient_master_id;

    /**
     * 病人姓名
     */
    private String patient_name;

    /**
     * 病人性别
     */
    private int patient_sex;

    /**
     * 执行科室名称
     */
    private String perform_depart_name;

    /**
     * 检查医生ID
     */
    private String perform_doctor_id;

    /**
     * 检查医生姓名
     */
    private String perform_doctor_name;

    /**
     * 检查医院代码
     */
    private String perform_org_code;

    /**
     * 检查医院名称
     */
    private String perform_org_name;

    /**
     * 执行时间
     */
    private String perform_time;



    /**
     * 报告医生ID
     */
    private String report_doctor_id;

    /**
     * 报告医生姓名
     */
    private String report_doctor_name;

    /**
     * 报告时间
     */
    private String report_time;

    /**
     * 申请科室
     */
    private String req_depart_name;


    /**
     * 申请医生ID
     */
    private String req_doctor_id;

    /**
     * 申请医生
     */
    private String req_doctor_name;

    /**
     * 申请时间
     */
    private String req_time;

    /**
     * 检查状态中文
     */
    private String result_state;

    /**
     * 检查状态代码
     */
    private String result_state_code;

    /**
     * 最后修改人id
     */
    private String revise_doctor_id;

    /**
     * 最后修改人姓名
     */
    private String revise_doctor_name;

    /**
     * 最后修改时间
     */
    private String revise_time;

    /**
     * 主诉
     */
    private String symptom;


    /**
     * Getters use camelCase while the fields keep snake_case. Some getters, such as getExam_item,
     * getPerform_doctor_id and the getReq_ methods, keep the field spelling, so search by field
     * name when looking for an accessor.
     */
    public String getAccessionNumber() {
        return accession_number;
    }

    public String getAgeUnit() {
        return age_unit;
    }

    public String getAuditDoctorId() {
        return audit_doctor_id;
    }

    public String getAuditDoctorName() {
        return audit_doctor_name;
    }

    public String getAuditTime() {
        return audit_time;
    }

    public String getClinicNo() {
        return clinic_no;
    }

    public String getCriticalValue() {
        return critical_value;
    }

    public String getDepartName() {
        return depart_name;
    }

    public String getExamBodyPart() {
        return exam_body_part;
    }

    public String getExamId() {
        return exam_id;
    }

    public String getExamType() {
        return exam_type;
    }

    /**
     * The has_ booleans stay false when never set. A false result can therefore mean either "none"
     * or "not provided".
     */
    public boolean isHasFilm() {
        return has_film;
    }

    public boolean isHasImage() {
        return has_image;
    }

    public boolean isHasReport() {
        return has_report;
    }

    public String getIdCardNo() {
        return id_card_no;
    }

    public String getImageDiagnosis() {
        return image_diagnosis;
    }

    public String getImageSight() {
        return image_sight;
    }

    public String getMobilePhone() {
        return mobile_phone;
    }

    /**
     * The age is a bare number and its unit is held in a separate string. A value such as 3 only
     * makes sense when read together with getAgeUnit.
     */
    public int getPatientAge() {
        return patient_age;
    }

    public String getPatientID() {
        return patient_id;
    }

    public String getPatientName() {
        return patient_name;
    }

    /**
     * Returns the raw integer sex code; no label mapping is done here.
     */
    public int getPatientSex() {
        return patient_sex;
    }

    public String getPerformOrgName() {
        return perform_org_name;
    }

    public String getPerformTime() {
        return perform_time;
    }

    public String getReportDoctorId() {
        return report_doctor_id;
    }

    public String getReportDoctorName() {
        return report_doctor_name;
    }

    public String getReportTime() {
        return report_time;
    }

    /**
     * Returns the state code, not the readable state text. The text field result_state has no
     * getter in this class.
     */
    public String getResultStatusCode() {
        return result_state_code;
    }

    public String getReviseDoctorId() {
        return revise_doctor_id;
    }

    public String getReviseDoctorName() {
        return revise_doctor_name;
    }

    public String getReviseTime() {
        return revise_time;
    }

    public String getExam_item() {
        return exam_item;
    }

    /**
     * True only when the stored flag is exactly 1. A value of 0, which is also the default when
     * the field is never filled, and any other number both give false.
     */
    public boolean isAbnormalFlags() {
        return abnormal_flags == 1;
    }

    /**
     * Applies the same test as isAbnormalFlags, so the two always agree for the same instance.
     */
    public boolean isPositive() {
        return 1 == abnormal_flags;
    }

    /**
     * Returns the raw patient class code. getPatientClassStr gives the label for the same value.
     */
    public int getPatientClass() {
        return patient_class;
    }

    public String getPerform_doctor_id() {
        return perform_doctor_id;
    }

    public String getPerform_doctor_name() {
        return perform_doctor_name;
    }

    public String getPerform_depart_name() {
        return perform_depart_name;
    }

    /**
     * Maps codes 0 to 4 to fixed labels in switch order. For example, 1 returns the second label,
     * while 5 or -1 fall out of the switch.
     */
    public String getPatientClassStr() {
        switch (patient_class) {
            case 0:
                return "门诊";
            case 1:
                return "住院";
            case 2:
                return "急诊";
            case 3:
                return "体检";
            case 4:
                return "普通";
        }
        // Any code outside 0 to 4 gives an empty string rather than null, so callers can display
        // the result without a null check.
        return "";
    }

    public String getReq_depart_name() {
        return req_depart_name;
    }

    public String getReq_doctor_id() {
        return req_doctor_id;
    }

    public String getReq_doctor_name() {
        return req_doctor_name;
    }

}
