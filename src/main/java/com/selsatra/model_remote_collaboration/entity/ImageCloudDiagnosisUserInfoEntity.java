/*
 * Holds one member record: name, sex, age, two identifiers, a class string and a boolean sex flag.
 * It passes between Android components as a Parcelable. The Parcel constructor reads six strings
 * and then one byte, the same order writeToParcel writes them.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：影像云诊-成员信息
 */

public class ImageCloudDiagnosisUserInfoEntity implements Parcelable {
    public static final Creator<ImageCloudDiagnosisUserInfoEntity> CREATOR =
            new Creator<ImageCloudDiagnosisUserInfoEntity>() {
        @Override
        public ImageCloudDiagnosisUserInfoEntity createFromParcel(Parcel in) {
            return new ImageCloudDiagnosisUserInfoEntity(in);
        }

        @Override
        public ImageCloudDiagnosisUserInfoEntity[] newArray(int size) {
            return new ImageCloudDiagnosisUserInfoEntity[size];
        }
    };

    private String patientName;
    private String sex;
    /**
     * Age is kept as text, so it passes through without parsing or validation.
     */
    private String age;
    private String accessionNumber;     //申请号
    private String medRecNo;            //患者id
    private String patientClass;        //申请状态
    /**
     * Kept separately from sex. No method derives one from the other, so callers must set both to
     * keep them consistent.
     */
    private boolean masculineFlag;      //性别标志，true：男

    public ImageCloudDiagnosisUserInfoEntity() {
    }

    public ImageCloudDiagnosisUserInfoEntity(Parcel in) {
        patientName = in.readString();
        sex = in.readString();
        age = in.readString();
        accessionNumber = in.readString();
        medRecNo = in.readString();
        patientClass = in.readString();
        // The boolean travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        masculineFlag = in.readByte() != 0;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(patientName);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(accessionNumber);
        dest.writeString(medRecNo);
        dest.writeString(patientClass);
        // Written last, so it must also be read last in the Parcel constructor. Moving it on only
        // one side would misread that field and every field after it.
        dest.writeByte((byte) (masculineFlag ? 1 : 0));
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public String getAge() {
        return age;
    }

    public String getMedRecNo() {
        return medRecNo;
    }

    public String getPatientClass() {
        return patientClass;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSex() {
        return sex;
    }

    public boolean isMasculineFlag() {
        return masculineFlag;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setMasculineFlag(boolean masculineFlag) {
        this.masculineFlag = masculineFlag;
    }

    public void setMedRecNo(String medRecNo) {
        this.medRecNo = medRecNo;
    }

    public void setPatientClass(String patientClass) {
        this.patientClass = patientClass;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
