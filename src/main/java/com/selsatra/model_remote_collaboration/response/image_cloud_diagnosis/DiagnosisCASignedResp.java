package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

/**
 * There are no getters or setters here or in the nested beans, so these private fields are
 * reachable only through reflection.
 */
public class DiagnosisCASignedResp {
    /**
     * service_center_id : 服务中心Id
     * service_id : 服务申请Id
     * diagnosis : {"diagnosis_time":"诊断时间","revise_time":"修改时间","name":"诊断的姓名","sight":"诊断意见","recommend":"诊断建议","diagnosis":"诊断"}
     * patient : {"phone_no":"手机号","name":"姓名","age":"年龄","id_card_no":"身份证","age_unit":"年龄单位","sex":"性别"}
     * request : {"hospital_name":"医院名称","office_name":"科室名称","name":"Name"}
     * usb_key : Usb-key 序列码
     * remark : 备注
     * user_id : 用户ID
     * product_code : 产品编号
     */

    private String service_center_id;
    private String service_id;
    private DiagnosisBean diagnosis;
    private PatientBean patient;
    private RequestBean request;
    private String usb_key;
    private String remark;
    private String user_id;
    private String product_code;

    /**
     * Static nested class, so it can be created without an enclosing DiagnosisCASignedResp.
     */
    public static class DiagnosisBean {
        /**
         * diagnosis_time : 诊断时间
         * revise_time : 修改时间
         * name : 诊断的姓名
         * sight : 诊断意见
         * recommend : 诊断建议
         * diagnosis : 诊断
         */
        private String diagnosis_time;
        private String revise_time;
        private String name;
        private String sight;
        private String recommend;
        private String diagnosis;
    }

    public static class PatientBean {
        /**
         * phone_no : 手机号
         * name : 姓名
         * age : 年龄
         * id_card_no : 身份证
         * age_unit : 年龄单位
         * sex : 性别
         */

        private String phone_no;
        private String name;
        /**
         * Integer rather than int, so a missing age stays null; unboxing it without a check throws
         * NullPointerException.
         */
        private Integer age;
        private String id_card_no;
        private String age_unit;
        private String sex;
    }

    public static class RequestBean {
        /**
         * hospital_name : 医院名称
         * office_name : 科室名称
         * name : Name
         */

        private String hospital_name;
        private String office_name;
        private String name;
    }
}
