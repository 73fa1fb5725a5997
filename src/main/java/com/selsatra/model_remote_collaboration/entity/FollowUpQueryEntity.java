/*
 * Carries the filters of a follow-up list query between Android components as a Parcelable: a
 * state int, a start and end timestamp, and patient and doctor names. The Parcel constructor reads
 * int, long, long, string, string, the same order writeToParcel writes them. Adding a field means
 * inserting it at the same position on both sides.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowUpQueryEntity implements Parcelable {
    public static final Creator<FollowUpQueryEntity> CREATOR = new Creator<FollowUpQueryEntity>() {
        @Override
        public FollowUpQueryEntity createFromParcel(Parcel in) {
            return new FollowUpQueryEntity(in);
        }

        @Override
        public FollowUpQueryEntity[] newArray(int size) {
            return new FollowUpQueryEntity[size];
        }
    };

    /**
     * Public, unlike the other fields, so it can be read or set directly as well as through the
     * accessors.
     */
    public int   queryState;            //查询的状态条件
    private long dateSL;                //指定的起始日期-时间戳
    private long dateEL;                //指定的结束日期-时间戳
    /**
     * Both names start as null. writeString and readString carry null across the parcel, so a name
     * left unset is still null after unmarshalling.
     */
    private String patientName = null;  //患者姓名
    private  String doctorName = null;  //医生姓名

    public FollowUpQueryEntity() {
    }

    public FollowUpQueryEntity(Parcel in) {
        queryState      = in.readInt();
        dateSL          = in.readLong();
        dateEL          = in.readLong();
        patientName      = in.readString();
        doctorName = in.readString();
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(queryState);
        dest.writeLong(dateSL);
        dest.writeLong(dateEL);
        dest.writeString(patientName);
        dest.writeString(doctorName);
    }

    public long getDateEL() {
        return dateEL;
    }

    public long getDateSL() {
        return dateSL;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getQueryState() {
        return queryState;
    }

    public void setDateEL(long dateEL) {
        this.dateEL = dateEL;
    }

    public void setDateSL(long dateSL) {
        this.dateSL = dateSL;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setQueryState(int queryState) {
        this.queryState = queryState;
    }
}
