/*
 * Holds one diagnosis template entry, made of a report-type int, two text fields and a positive
 * value stored as an int, and passes it between Android components as a Parcelable. The Parcel
 * constructor reads int, string, string, int, which is exactly the order writeToParcel writes
 * them, so a new field must take the same position on both sides.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnosisTemplateEntity implements Parcelable {
    public static final Creator<DiagnosisTemplateEntity> CREATOR = new Creator<DiagnosisTemplateEntity>() {
        @Override
        public DiagnosisTemplateEntity createFromParcel(Parcel in) {
            return new DiagnosisTemplateEntity(in);
        }

        @Override
        public DiagnosisTemplateEntity[] newArray(int size) {
            return new DiagnosisTemplateEntity[size];
        }
    };

    /**
     * The 0 initializer only holds for the no-argument constructor. The Parcel constructor
     * overwrites it with the int it reads.
     */
    public int      fillReportType = 0;
    private String  imageSight;
    private String  imageDiagnosis;
    private int     positive;

    public DiagnosisTemplateEntity() {
    }

    public DiagnosisTemplateEntity(Parcel in) {
        fillReportType    = in.readInt();
        imageSight       = in.readString();
        imageDiagnosis   = in.readString();
        positive          = in.readInt();
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(fillReportType);
        dest.writeString(this.imageSight);
        dest.writeString(this.imageDiagnosis);
        dest.writeInt(this.positive);
    }

    public int getFillReportType(){
        return fillReportType;
    }

    public String getImageDiagnosis(){
        return imageDiagnosis;
    }

    public String getImageSight(){
        return imageSight;
    }

    public int getPositive(){
        return positive;
    }

    public void setFillReportType(int fillReportType){
        this.fillReportType = fillReportType;
    }

    public void setImageDiagnosis(String imageDiagnosis){
        this.imageDiagnosis = imageDiagnosis;
    }

    public void setImageSight(String imageSight){
        this.imageSight = imageSight;
    }

    /**
     * Stores the int as given with no range check, so any value round-trips through the parcel.
     */
    public void setPositive(int isPositive){
        this.positive = isPositive;
    }
}
