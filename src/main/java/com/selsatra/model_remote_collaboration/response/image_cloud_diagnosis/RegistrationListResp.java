/*
 * Models one row of the registration list: patient, exam and state fields plus a FlagBean of
 * fifteen booleans. Unlike the other list rows, its id is a long, and getExamBodyPart returns
 * exam_item_category rather than examination_item_name. Both flags and most individual flags can
 * be changed through setters, so a row can be updated in place.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class RegistrationListResp {

    /**
     * Primitive long, so a missing id reads as 0 instead of null.
     */
    private long id;
    private String patient_name;
    private String patient_sex;
    private String detail_age;
    private String examination_item_name;
    private String patient_class;
    private String service_sect_id;
    private int work_state;
    private String work_state_desc;
    private String reg_time;
    private String exam_item_category;

    public String getDetail_age() {
        return detail_age;
    }

    /**
     * Returns exam_item_category, while getExamination_item_name returns the item name. The other
     * list responses map getExamBodyPart to the item name instead.
     */
    public String getExamBodyPart() {
        return exam_item_category;
    }

    public String getExamType() {
        return service_sect_id;
    }

    public String getExamination_item_name() {
        return examination_item_name;
    }

    public long getId() {
        return id;
    }

    public String getPatientName() {
        return patient_name;
    }

    public String getPatientSex() {
        return patient_sex;
    }

    public String getPatient_class() {
        return patient_class;
    }

    public String getRegTime() {
        return reg_time;
    }

    public int getWork_state() {
        return work_state;
    }

    public String getWork_state_desc() {
        return work_state_desc;
    }

    /**
     * 列表附加标签
     */
    private FlagBean flags;

    /**
     * Null unless flags were supplied or set with setFlags.
     */
    public FlagBean getFlags() {
        return flags;
    }

    /**
     * Replaces the whole flag bean; passing null makes getFlags return null.
     */
    public void setFlags(FlagBean flags) {
        this.flags = flags;
    }

    /**
     * Every flag has a getter, and all except critical_flag and has_image also have a setter.
     */
    public static class FlagBean{
        private boolean emergency_lock;
        private boolean critical_flag;
        private boolean attention;
        private boolean has_image;
        private boolean back_report; // 退回重拍
        private boolean is_to_consult; // 标记会诊
        private boolean confirm_payment; //  确认缴费
        private boolean revise_request; // 修改申请
        private boolean re_shotting; // 重拍
        private boolean disease_reported;
        private boolean cancel_exam; // 取消检查
        private boolean append_shotting; // 补充检查
        /**
         * The lock and unlock flags are independent booleans; nothing here prevents both from
         * being true at once.
         */
        private boolean emergency_un_lock;
        private boolean green_channel;
        private boolean audit_request;

        public boolean isAppend_shotting() {
            return append_shotting;
        }

        public boolean isAttention() {
            return attention;
        }

        public boolean isAudit_request() {
            return audit_request;
        }

        public boolean isBack_report() {
            return back_report;
        }

        public boolean isCancel_exam() {
            return cancel_exam;
        }

        public boolean isConfirm_payment() {
            return confirm_payment;
        }

        public boolean isCritical_flag() {
            return critical_flag;
        }

        public boolean isDisease_reported() {
            return disease_reported;
        }

        public boolean isEmergency_lock() {
            return emergency_lock;
        }

        public boolean isEmergency_un_lock() {
            return emergency_un_lock;
        }

        public boolean isGreen_channel() {
            return green_channel;
        }

        public boolean isHas_image() {
            return has_image;
        }

        /**
         * Named isIs_to_consult, while the diagnosis list's equivalent is isToConsult.
         */
        public boolean isIs_to_consult() {
            return is_to_consult;
        }

        public boolean isRe_shotting() {
            return re_shotting;
        }

        public boolean isRevise_request() {
            return revise_request;
        }

        public void setAppend_shotting(boolean append_shotting) {
            this.append_shotting = append_shotting;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }

        public void setAudit_request(boolean audit_request) {
            this.audit_request = audit_request;
        }

        public void setBack_report(boolean back_report) {
            this.back_report = back_report;
        }

        public void setCancel_exam(boolean cancel_exam) {
            this.cancel_exam = cancel_exam;
        }

        public void setConfirm_payment(boolean confirm_payment) {
            this.confirm_payment = confirm_payment;
        }

        public void setDisease_reported(boolean disease_reported) {
            this.disease_reported = disease_reported;
        }

        /**
         * Plain assignment with no link to emergency_un_lock; setting one leaves the other
         * unchanged.
         */
        public void setEmergency_lock(boolean emergency_lock) {
            this.emergency_lock = emergency_lock;
        }

        public void setEmergency_un_lock(boolean emergency_un_lock) {
            this.emergency_un_lock = emergency_un_lock;
        }

        public void setGreen_channel(boolean green_channel) {
            this.green_channel = green_channel;
        }

        public void setIs_to_consult(boolean is_to_consult) {
            this.is_to_consult = is_to_consult;
        }

        public void setRe_shotting(boolean re_shotting) {
            this.re_shotting = re_shotting;
        }

        public void setRevise_request(boolean revise_request) {
            this.revise_request = revise_request;
        }
    }
}
