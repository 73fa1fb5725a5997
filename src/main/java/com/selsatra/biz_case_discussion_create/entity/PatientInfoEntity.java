/*
 * Carries a patient's name, sex code, age with its unit, examination type and check item as a
 * Parcelable. Only the name is required by the constructor, and the other fields keep their
 * default values of 0 or null until their setters are called.
 */
package com.selsatra.biz_case_discussion_create.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientInfoEntity implements Parcelable {
    private String patientName;
    private int patientSex;
    /**
     * age is a bare number whose unit is held separately in ageUnit, so the two have to be read
     * together.
     */
    private int age;
    private String ageUnit;

    /**
     * 检查方式
     */
    private String examineType;
    /**
     * 检查内容
     */
    private String checkItem;

    public PatientInfoEntity(String patientName) {
        this.patientName = patientName;
    }

    public int getAge() {
        return age;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public String getExamineType() {
        return examineType;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the six fields in the same order the Parcel constructor reads them; the int and
        // string slots must stay aligned, or later values are read from the wrong positions.
        dest.writeString(this.patientName);
        dest.writeInt(this.patientSex);
        dest.writeInt(this.age);
        dest.writeString(this.ageUnit);
        dest.writeString(this.examineType);
        dest.writeString(this.checkItem);
    }

    public PatientInfoEntity(Parcel in) {
        this.patientName = in.readString();
        this.patientSex = in.readInt();
        this.age = in.readInt();
        this.ageUnit = in.readString();
        this.examineType = in.readString();
        this.checkItem = in.readString();
    }

    /**
     * Lets Android recreate single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PatientInfoEntity> CREATOR = new Parcelable.Creator<PatientInfoEntity>() {
        @Override
        public PatientInfoEntity createFromParcel(Parcel source) {
            return new PatientInfoEntity(source);
        }

        @Override
        public PatientInfoEntity[] newArray(int size) {
            return new PatientInfoEntity[size];
        }
    };
}
