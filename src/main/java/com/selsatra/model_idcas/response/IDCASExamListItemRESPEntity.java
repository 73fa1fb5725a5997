/*
 * Represents one row of an exam list and makes it Parcelable, so a row can be handed to another
 * component. writeToParcel and the Parcel constructor walk the same 32 fields in the same order,
 * because a Parcel stores values by position and keeps no field names. CREATOR calls that
 * constructor when the system rebuilds the object. The getters only read fields, and
 * isAbnormalFlags turns the integer flag into a boolean. The Parcel constructor is the only code
 * in the class that assigns the fields.
 */
package com.selsatra.model_idcas.response;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCASExamListItemRESPEntity implements Parcelable {

    private String id;

    /**
     * 平台唯一ID
     */
    private long patient_master_id;
    /**
     * 就诊唯一ID
     */
    private long patient_info_id;
    /**
     * 患者ID
     */
    private String patient_id;
    /**
     * 病人姓名
     */
    private String patient_name;
    /**
     * 病人性别
     */
    private int patient_sex;
    /**
     * 病人年龄
     */
    private int patient_age;
    /**
     * 年龄单位
     */
    private String age_unit;
    /**
     * 危急值
     */
    private String critical_value;
    /**
     * 临床诊断
     */
    private String clinic_diagnosis;
    /**
     * 检查部位
     */
    private String exam_body_part;
    /**
     * 就诊类型
     */
    private int clinic_type;
    /**
     * 检查状态中文
     */
    private String result_state;
    /**
     * 检查状态代码
     */
    private String result_state_code;
    /**
     * 科室代码
     */
    private String perform_depart_code;
    /**
     * 科室名称
     */
    private String perform_depart_name;
    /**
     * 申请人姓名
     */
    private String req_doctor_name;
    /**
     * 申请科室名称
     */
    private String req_depart_name;
    /**
     * 检查类型
     */
    private String exam_type;
    /**
     * 检查项目
     */
    private String exam_item;
    /**
     * 阳性标志 0 正常 1 异常
     */
    private int abnormal_flags;
    /**
     * 检查号
     */
    private String accession_number;
    /**
     * 报告时间
     */
    private String report_time;
    /**
     * 归档日期
     */
    private String archive_date;
    /**
     * 检查时间
     */
    private String perform_time;
    /**
     * 检查医院代码
     */
    private String perform_org_code;
    /**
     * 检查医院名称
     */
    private String perform_org_name;
    /**
     * 患者类型
     */
    private int patient_class;
    /**
     * 卡号
     */
    private String visit_card_no;

    /**
     * 是否有报告
     */
    private boolean has_report;

    /**
     * 是否有图像
     */
    private boolean has_image;
    /**
     * 是否有胶片
     */
    private boolean has_film;

    public String getAgeUnit() {
        return age_unit;
    }

    /**
     * clinic_type is an int here, but the detail entity keeps the same field as a String. Values
     * from the two classes cannot be compared without a conversion.
     */
    public int getClinicType() {
        return clinic_type;
    }

    public String getCriticalValue() {
        return critical_value;
    }

    public String getExamBodyPart() {
        return exam_body_part;
    }

    public String getExamItem() {
        return exam_item;
    }

    public String getExamIype() {
        return exam_type;
    }

    public String getId() {
        return id;
    }

    public boolean isHas_film() {
        return has_film;
    }

    public boolean isHas_image() {
        return has_image;
    }

    public boolean isHas_report() {
        return has_report;
    }

    public int getPatientAge() {
        return patient_age;
    }

    public int getPatientClass() {
        return patient_class;
    }

    public String getPatientName() {
        return patient_name;
    }

    public int getPatientSex() {
        return patient_sex;
    }

    public String getPerformDepartName() {
        return perform_depart_name;
    }

    public String getPerformOrgName() {
        return perform_org_name;
    }

    public String getPerformTime() {
        return perform_time;
    }

    public String getReportTime() {
        return report_time;
    }

    public String getReqDepartName() {
        return req_depart_name;
    }

    public String getReqDoctorName() {
        return req_doctor_name;
    }

    public String getResultState() {
        return result_state;
    }

    public String getResultStatusCode() {
        return result_state_code;
    }

    /**
     * True only for a flag of exactly 1; 0 and any other value read as normal.
     */
    public boolean isAbnormalFlags() {
        return abnormal_flags == 1;
    }

    /**
     * The write order is the Parcel layout: the constructor reads each value back from the same
     * position. A new field must be added at the same spot on both sides. The flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        // The two ids are longs and must be read with readLong. Reading either as an int would
        // shift every later value.
        parcel.writeLong(patient_master_id);
        parcel.writeLong(patient_info_id);
        parcel.writeString(patient_id);
        parcel.writeString(patient_name);
        parcel.writeInt(patient_sex);
        parcel.writeInt(patient_age);
        parcel.writeString(age_unit);
        parcel.writeString(critical_value);
        parcel.writeString(clinic_diagnosis);
        parcel.writeString(exam_body_part);
        parcel.writeInt(clinic_type);
        parcel.writeString(result_state);
        parcel.writeString(result_state_code);
        parcel.writeString(perform_depart_code);
        parcel.writeString(perform_depart_name);
        parcel.writeString(req_doctor_name);
        parcel.writeString(req_depart_name);
        parcel.writeString(exam_type);
        parcel.writeString(exam_item);
        // The raw int is written, not the boolean that isAbnormalFlags returns, so values other
        // than 0 and 1 survive the round trip unchanged.
        parcel.writeInt(abnormal_flags);
        parcel.writeString(accession_number);
        parcel.writeString(report_time);
        parcel.writeString(archive_date);
        parcel.writeString(perform_time);
        parcel.writeString(perform_org_code);
        parcel.writeString(perform_org_name);
        parcel.writeInt(patient_class);
        parcel.writeString(visit_card_no);
        // Each boolean is written as one byte, 1 for true and 0 for false. The constructor treats
        // any nonzero byte as true.
        parcel.writeByte((byte) (has_report ? 1 : 0));
        parcel.writeByte((byte) (has_image ? 1 : 0));
        parcel.writeByte((byte) (has_film ? 1 : 0));
    }

    /**
     * Leaves every field at its Java default: null strings, zero numbers and false flags. With
     * these defaults, isAbnormalFlags returns false.
     */
    public IDCASExamListItemRESPEntity() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. For example, moving has_film before
     * has_image on one side only would swap the two flags on every restored item.
     */
    public IDCASExamListItemRESPEntity(Parcel in) {
        this.id = in.readString();
        this.patient_master_id = in.readLong();
        this.patient_info_id = in.readLong();
        this.patient_id = in.readString();
        this.patient_name = in.readString();
        this.patient_sex = in.readInt();
        this.patient_age = in.readInt();

        this.age_unit = in.readString();
        this.critical_value = in.readString();
        this.clinic_diagnosis = in.readString();
        this.exam_body_part = in.readString();
        this.clinic_type = in.readInt();

        this.result_state = in.readString();
        this.result_state_code = in.readString();
        this.perform_depart_code = in.readString();
        this.perform_depart_name = in.readString();
        this.req_doctor_name = in.readString();
        this.req_depart_name = in.readString();
        this.exam_type = in.readString();
        this.exam_item = in.readString();
        this.abnormal_flags = in.readInt();
        this.accession_number = in.readString();
        this.report_time = in.readString();
        this.archive_date = in.readString();
        this.perform_time = in.readString();
        this.perform_org_code = in.readString();
        this.perform_org_name = in.readString();
        this.patient_class = in.readInt();
        this.visit_card_no = in.readString();
        this.has_report = in.readByte() != 0;
        this.has_image = in.readByte() != 0;
        this.has_film = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * The system uses CREATOR to rebuild single items and to allocate arrays when a Parcel holds
     * several items, for example one written with writeTypedList.
     */
    public static final Parcelable.Creator<IDCASExamListItemRESPEntity> CREATOR = new Creator<IDCASExamListItemRESPEntity>() {
        @Override
        public IDCASExamListItemRESPEntity createFromParcel(Parcel source) {
            return new IDCASExamListItemRESPEntity(source);
        }

        @Override
        public IDCASExamListItemRESPEntity[] newArray(int size) {
            return new IDCASExamListItemRESPEntity[size];
        }
    };

}
