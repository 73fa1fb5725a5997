/*
 * Holds the details of one cloud diagnosis application: service and center ids, result staff,
 * patient data, report texts, a list of operations and revision counts. OperateBean entries pair a
 * work_state with a permission flag, and ReportReviseBean carries the remaining revision count.
 * The patient fields, diagnosis, attention, follow_up and service_id have setters. The rest are
 * read-only.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

import java.util.List;

public class ImageCloudDiagnosisApplyDetailsResp {
    private String service_id;
    private String product_code;
    private String cloud_service_id;
    private String diagnosis_center_id;
    private String cloud_state_code;

    private String result_assistant_id;
    private String result_assistant_name;
    private String result_principal_id;
    private String result_principal_name;

    private String patient_name;
    private String patient_sex;
    private String marital_status;
    /**
     * age and follow_up are boxed Integers, but getAge and getFollow_up return int and unbox them.
     * Each must be set before its getter is called, because unboxing null throws
     * NullPointerException.
     */
    private Integer age;
    /**
     * Both card fields start as empty strings, so their getters return empty text rather than null
     * when nothing assigns them.
     */
    private String card_type = "";
    private String card_type_desc = "";
    private int masculine_flag;
    private Integer follow_up;
    private String diagnosis;
    private String recommend;
    private String attention;
    private String findings;
    private List<OperateBean> operate;
    private ReportReviseBean report_revise;

    public String getMarital_status() {
        return marital_status;
    }

    public ReportReviseBean getReportRevise() {
        return report_revise;
    }

    public List<OperateBean> getOperate() {
        return operate;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to an enclosing
     * ImageCloudDiagnosisApplyDetailsResp and cannot be created without one.
     */
    public class ReportReviseBean {
        public String revise_cnt_unit;

        public int getRemain_revise_cnt() {
            return remain_revise_cnt;
        }

        /**
         * Public and also readable through getRemain_revise_cnt. revise_cnt_unit has no getter, so
         * it can only be read as the public field.
         */
        public int remain_revise_cnt;
    }

    /**
     * Also non-static. text has no getter, so only work_state and permission can be read from
     * outside.
     */
    public class OperateBean {
        private int work_state;
        private String text;
        private boolean permission;

        public int getWork_state() {
            return work_state;
        }

        public boolean isPermission() {
            return permission;
        }
    }


    public String getCard_type_desc() {
        return card_type_desc;
    }

    public String getCard_type() {
        return card_type;
    }


    public String getAttention() {
        return attention;
    }


    public String getService_id() {
        return service_id;
    }

    public String getCloud_state_code() {
        return cloud_state_code;
    }

    public String getCloud_service_id() {
        return cloud_service_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public int getAge() {
        return age;
    }

    public int getMasculine_flag() {
        return masculine_flag;
    }

    public int getFollow_up() {
        return follow_up;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setPatient_sex(String patient_sex) {
        this.patient_sex = patient_sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getFindings() {
        return findings;
    }

    public void setFollow_up(int follow_up) {
        this.follow_up = follow_up;
    }

    /**
     * The capital P in this name differs from the other result getters. Callers must use this
     * exact spelling.
     */
    public String getResult_Principal_id() {
        return result_principal_id;
    }

    public String getResult_principal_name() {
        return result_principal_name;
    }

    public String getResult_assistant_id() {
        return result_assistant_id;
    }

    public String getResult_assistant_name() {
        return result_assistant_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getDiagnosis_center_id() {
        return diagnosis_center_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
