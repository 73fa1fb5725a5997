/*
 * Models one row of the integrated query list, with patient, exam and state fields and a small
 * FlagBean of five booleans. Print status arrives as text, and isPrintFlag turns it into a boolean
 * by comparing it with one fixed label.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class IntegratedQueryListResp {

    private String service_sect_id;
    private String id;
    private String observations_org_name;
    private String patient_class;
    private String examination_item_name;
    private String reg_time;
    private int work_state;
    private String work_state_text;
    private String print_state;
    private String patient_name;
    private String patient_sex;
    private String detail_age;
    private String observation_end_time;
    private String patient_id;
    private String accession_number;

    public String getDetail_age() {
        return detail_age;
    }

    /**
     * Returns examination_item_name, as the diagnosis list does; the registration list maps this
     * getter to exam_item_category instead.
     */
    public String getExamBodyPart() {
        return examination_item_name;
    }

    public String getExamType() {
        return service_sect_id;
    }

    /**
     * Returns observation_end_time unchanged.
     */
    public String getExamenddate() {
        return observation_end_time;
    }

    public String getId() {
        return id;
    }

    public String getObservations_org_name() {
        return observations_org_name;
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
        return work_state_text;
    }

    public boolean isPrintFlag() {
        // Calls equalsIgnoreCase on the literal, so a null print_state safely yields false. Case
        // folding has no effect on these characters, so only an exact match returns true.
        if ("已打印".equalsIgnoreCase(this.print_state)) return true;
        return false;
    }

    /**
     * 列表附加标签
     */
    private FlagBean flags;

    /**
     * Null when no flags were supplied.
     */
    public FlagBean getFlags() {
        return flags;
    }

    /**
     * Unlike the diagnosis list's FlagBean, this one is not Parcelable, and only attention can be
     * changed after construction.
     */
    public static class FlagBean{
        private boolean emergency_lock;
        private boolean critical_flag;
        private boolean green_channel;
        private boolean is_urgent;
        private boolean attention;

        public boolean isAttention() {
            return attention;
        }

        public boolean isCritical_flag() {
            return critical_flag;
        }

        public boolean isEmergency_lock() {
            return emergency_lock;
        }

        public boolean isGreen_channel() {
            return green_channel;
        }

        public boolean isUrgent() {
            return is_urgent;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }
    }
}
