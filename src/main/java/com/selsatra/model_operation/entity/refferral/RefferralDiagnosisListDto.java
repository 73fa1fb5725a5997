/*
 * Carries one diagnosis code and name across Android components as a Parcelable, with the Parcel
 * constructor and writeToParcel mirroring each other field by field.
 */
package com.selsatra.model_operation.entity.refferral;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An inpatient diagnosis code from the hospital system. Parcelled back from the choose screen.
 */
public class RefferralDiagnosisListDto implements Parcelable {

    private String diagnosis_code;
    private String diagnosis_name;

    /**
     * Reads code then name, the order writeToParcel writes them; a Parcel holds no field names, so
     * swapping either side would silently put the name into the code field.
     */
    protected RefferralDiagnosisListDto(Parcel in) {
        diagnosis_code = in.readString();
        diagnosis_name = in.readString();
    }

    public static final Creator<RefferralDiagnosisListDto> CREATOR = new Creator<RefferralDiagnosisListDto>() {
        @Override
        public RefferralDiagnosisListDto createFromParcel(Parcel in) {
            return new RefferralDiagnosisListDto(in);
        }

        @Override
        public RefferralDiagnosisListDto[] newArray(int size) {
            return new RefferralDiagnosisListDto[size];
        }
    };

    public String getDiagnosis_code() {
        return diagnosis_code;
    }

    public String getDiagnosis_name() {
        return diagnosis_name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diagnosis_code);
        dest.writeString(diagnosis_name);
    }
}
