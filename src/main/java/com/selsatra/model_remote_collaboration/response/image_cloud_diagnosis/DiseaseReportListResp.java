/*
 * Holds one disease report row and implements Android's Parcelable so that it can travel in a
 * Parcel between components. writeToParcel and the Parcel constructor handle the same seventeen
 * fields in the same order, and CREATOR rebuilds instances through that constructor. A field added
 * to one side must be added to the other at the same position with the same type, or every later
 * read lands on the wrong value. Coded fields such as reported_flag, disease_class and case_type
 * each sit beside a _text field with their display text.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseReportListResp implements Parcelable {
    private String id;
    //疾病代码
    private String disease_code;
    //疾病名称
    private String disease_name;
    //报告人ID
    private long recorder_id;
    //报告人
    private String recorder_name;
    //报告时间
    private String record_time;
    //是否订正
    private int reported_flag;
    /**
     * Display text for reported_flag. The two are stored independently and nothing here keeps them
     * in step.
     */
    private String reported_flag_text;
    //订正时间
    private String reported_time;
    //疾病分类
    private String disease_class;
    private String disease_class_text;
    //病例类型
    private String case_type;
    private String case_type_text;
    //发病时间
    private String disease_time;
    // 病例子分类
    private String case_sub_type;

    //撤卡时间
    private String cancel_time;
    //撤卡原因
    private String cancel_reason;

    public String getCancel_reason() {
        return cancel_reason;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public String getCase_type() {
        return case_type;
    }

    public String getCase_type_text() {
        return case_type_text;
    }

    public String getDisease_class() {
        return disease_class;
    }

    public String getDisease_class_text() {
        return disease_class_text;
    }

    public String getDisease_code() {
        return disease_code;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public String getDisease_time() {
        return disease_time;
    }

    public String getId() {
        return id;
    }

    public String getRecord_time() {
        return record_time;
    }

    public long getRecorder_id() {
        return recorder_id;
    }

    public String getRecorder_name() {
        return recorder_name;
    }

    public int getReported_flag() {
        return reported_flag;
    }

    public String getReported_flag_text() {
        return reported_flag_text;
    }

    public String getReported_time() {
        return reported_time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order sets the Parcel layout, from id down to cancel_reason. recorder_id uses
        // writeLong and reported_flag uses writeInt, and the constructor must read back with the
        // matching types.
        dest.writeString(this.id);
        dest.writeString(this.disease_code);
        dest.writeString(this.disease_name);
        dest.writeLong(this.recorder_id);
        dest.writeString(this.recorder_name);
        dest.writeString(this.record_time);
        dest.writeInt(this.reported_flag);
        dest.writeString(this.reported_flag_text);
        dest.writeString(this.reported_time);
        dest.writeString(this.disease_class);
        dest.writeString(this.disease_class_text);
        dest.writeString(this.case_type);
        dest.writeString(this.case_type_text);
        dest.writeString(this.disease_time);
        // case_sub_type has no getter, yet it is still written and read here, so it survives a
        // Parcel round trip.
        dest.writeString(this.case_sub_type);
        dest.writeString(this.cancel_time);
        dest.writeString(this.cancel_reason);
    }

    /**
     * Leaves every String field null and every numeric field 0.
     */
    public DiseaseReportListResp() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Reading in any other
     * order or with another type would put values into the wrong fields.
     */
    public DiseaseReportListResp(Parcel in) {
        this.id = in.readString();
        this.disease_code = in.readString();
        this.disease_name = in.readString();
        this.recorder_id = in.readLong();
        this.recorder_name = in.readString();
        this.record_time = in.readString();
        this.reported_flag = in.readInt();
        this.reported_flag_text = in.readString();
        this.reported_time = in.readString();
        this.disease_class = in.readString();
        this.disease_class_text = in.readString();
        this.case_type = in.readString();
        this.case_type_text = in.readString();
        this.disease_time = in.readString();
        this.case_sub_type = in.readString();
        this.cancel_time = in.readString();
        this.cancel_reason = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content flag that
        // Parcelable defines.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR to unparcel the type. createFromParcel delegates
     * to the Parcel constructor, and newArray allocates typed arrays for array reads.
     */
    public static final Creator<DiseaseReportListResp> CREATOR = new Creator<DiseaseReportListResp>() {
        @Override
        public DiseaseReportListResp createFromParcel(Parcel source) {
            return new DiseaseReportListResp(source);
        }

        @Override
        public DiseaseReportListResp[] newArray(int size) {
            return new DiseaseReportListResp[size];
        }
    };
}
