/*
 * Models one row of the image diagnosis list: patient, exam and state fields plus two nested
 * beans, FlagBean for status flags and OperateBean for the available action. Some getters use
 * names other than their fields: getExamType returns service_sect_id, getExamBodyPart returns
 * examination_item_name and getExamDate returns observation_start_time. The outer class is not
 * Parcelable, but both nested beans are, and each writes and reads its fields in one fixed order
 * that must stay in step. Every field lacks an initializer, so text reads back null and numbers
 * read back 0 when unset.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageCloudDiagnosisListResp {

    private String service_sect_id;
    private String diagnosis_center_id;
    private String id;
    private String patient_name;
    /**
     * Age is a bare number whose meaning depends on age_unit, so a display must combine both. A 3
     * read without its unit says nothing.
     */
    private int age;
    private String age_unit;
    private String patient_sex;
    private String patient_class;
    private String request_org_name;
    private String observations_org_name;
    private String examination_item_name;
    private int work_state;
    private String work_state_desc;
    private int print_flag;
    private String requested_time;
    private String observation_start_time;
    /**
     * An int here, defaulting to 0, unlike the nullable Integer in the exam detail response.
     */
    private int masculine_flag;
    private String print_flag_desc;
    private String occupy_doc_id; // 接诊医生 Id
    private String occupy_doc_name; // 接诊医生 Name
    private String result_principal_id; // 报告医生
    private String result_revise_id;

    /**
     * Any positive count means printed. For example, print_flag 2 gives true, while 0 or a
     * negative value gives false.
     */
    public boolean isPrintFlag() {
        return print_flag > 0;
    }

    public int getAge() {
        return age;
    }

    public String getAgeUnit() {
        return age_unit;
    }

    public String getDiagnosisCenterId() {
        return diagnosis_center_id;
    }

    /**
     * Returns examination_item_name despite the getter's name, so renaming either side changes
     * what list cells show.
     */
    public String getExamBodyPart() {
        return examination_item_name;
    }

    /**
     * Returns observation_start_time exactly as stored, with no parsing or formatting.
     */
    public String getExamDate() {
        return observation_start_time;
    }

    /**
     * Returns service_sect_id, the same value exposed elsewhere under its own name.
     */
    public String getExamType() {
        return service_sect_id;
    }

    public String getId() {
        return id;
    }

    public int getMasculine_flag() {
        return masculine_flag;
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

    public String getRequestOrgName() {
        return request_org_name;
    }

    public String getRequestedTime() {
        return requested_time;
    }

    public int getWork_state() {
        return work_state;
    }

    public String getWork_state_desc() {
        return work_state_desc;
    }

    /**
     * 附加标签
     */
    private FlagBean flags;

    /**
     * Null when no flags were supplied, so check it before calling any isX method.
     */
    public FlagBean getFlags() {
        return flags;
    }

    public String getOccupy_doc_id() {
        return occupy_doc_id;
    }

    public String getOccupy_doc_name() {
        return occupy_doc_name;
    }

    public String getResult_principal_id() {
        return result_principal_id;
    }

    public String getResult_revise_id() {
        return result_revise_id;
    }

    /**
     * Twelve booleans, each sent through a Parcel as one byte. Only some have getters, but all
     * twelve are written and read.
     */
    public static class FlagBean implements Parcelable {
        private boolean emergency_lock;
        private boolean critical_flag;
        private boolean has_image;
        private boolean attention;
        private boolean back_report;
        private boolean append_shotting;
        private boolean re_shotting;
        private boolean is_urgent;
        private boolean disease_reported;
        private boolean cancel_exam;
        private boolean green_channel;
        private boolean is_to_consult;

        public boolean isAppend_shotting() {
            return append_shotting;
        }

        public boolean isBack_report() {
            return back_report;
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

        public boolean isRe_shotting() {
            return re_shotting;
        }

        public boolean isToConsult() {
            return is_to_consult;
        }

        public boolean isUrgent() {
            return is_urgent;
        }

        /**
         * These setters are named differently from their fields (setAppendshotting,
         * setReShotting); they change the same append_shotting and re_shotting values that
         * writeToParcel sends.
         */
        public void setAppendshotting(boolean append_shotting) {
            this.append_shotting = append_shotting;
        }

        public void setReShotting(boolean re_shotting) {
            this.re_shotting = re_shotting;
        }

        /**
         * The public no-arg constructor leaves every flag false. It lets a FlagBean be created
         * without a Parcel, unlike OperateBean.
         */
        public FlagBean() {}

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the field declaration order: is_urgent goes last. The
            // Parcel constructor must read in exactly this sequence, or every later flag shifts by
            // one byte.
            dest.writeByte(this.emergency_lock ? (byte) 1 : 0);
            dest.writeByte(this.critical_flag ? (byte) 1 : 0);
            dest.writeByte(this.has_image ? (byte) 1 : 0);
            dest.writeByte(this.attention ? (byte) 1 : 0);
            dest.writeByte(this.back_report ? (byte) 1 : 0);
            dest.writeByte(this.append_shotting ? (byte) 1 : 0);
            dest.writeByte(this.re_shotting ? (byte) 1 : 0);
            dest.writeByte(this.disease_reported ? (byte) 1 : 0);
            dest.writeByte(this.cancel_exam ? (byte) 1 : 0);
            dest.writeByte(this.green_channel ? (byte) 1 : 0);
            dest.writeByte(this.is_to_consult ? (byte) 1 : 0);
            dest.writeByte(this.is_urgent ? (byte) 1 : 0);
        }

        public FlagBean(Parcel in) {
            // Mirrors writeToParcel byte for byte; any nonzero byte becomes true. Reordering
            // either method alone scrambles the flags.
            this.emergency_lock = in.readByte() != 0;
            this.critical_flag = in.readByte() != 0;
            this.has_image = in.readByte() != 0;
            this.attention = in.readByte() != 0;
            this.back_report = in.readByte() != 0;
            this.append_shotting = in.readByte() != 0;
            this.re_shotting = in.readByte() != 0;
            this.disease_reported = in.readByte() != 0;
            this.cancel_exam = in.readByte() != 0;
            this.green_channel = in.readByte() != 0;
            this.is_to_consult = in.readByte() != 0;
            this.is_urgent = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the bean holds no file descriptors.
            return 0;
        }

        /**
         * Android requires this static CREATOR field to rebuild a Parcelable. createFromParcel
         * delegates to the Parcel constructor, and newArray sizes arrays for typed reads.
         */
        public static final Parcelable.Creator<FlagBean> CREATOR = new Parcelable.Creator<FlagBean>() {
            @Override
            public FlagBean createFromParcel(Parcel source) {
                return new FlagBean(source);
            }

            @Override
            public FlagBean[] newArray(int size) {
                return new FlagBean[size];
            }
        };
    }

    /**
     * Null when no operation was supplied.
     */
    private OperateBean operate;
    public OperateBean getOperate(){
        return operate;
    }

    /**
     * Describes one action offered on a row: its label text, the work state it leads to, whether
     * the user may perform it, and a tip.
     */
    public static class OperateBean implements Parcelable {
        private String text;
        private int work_state;
        private boolean permission;
        private String tips;
        public String getText() {
            return text;
        }

        public String getTips() {
            return tips;
        }

        public int getWorkState() {
            return work_state;
        }

        public boolean isPermission() {
            return permission;
        }

        /**
         * The only constructor takes a Parcel, so it is the path CREATOR uses to build instances.
         * It reads the string, int, byte and string in the same order writeToParcel writes them.
         */
        public OperateBean(Parcel in){
            this.text = in.readString();
            this.work_state = in.readInt();
            this.permission = in.readByte() != 0;
            this.tips = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The strings may be null; writeString records that, so readString returns null again
            // on the other side.
            dest.writeString(this.text);
            dest.writeInt(this.work_state);
            dest.writeByte(this.permission ? (byte) 1 : 0);
            dest.writeString(this.tips);
        }

        @Override
        public int describeContents() {
            return 0;
        }
        public static final Parcelable.Creator<OperateBean> CREATOR = new Parcelable.Creator<OperateBean>() {
            public OperateBean createFromParcel(Parcel in) {
                return new OperateBean(in);
            }

            public OperateBean[] newArray(int size) {
                return new OperateBean[size];
            }
        };
    }

}
