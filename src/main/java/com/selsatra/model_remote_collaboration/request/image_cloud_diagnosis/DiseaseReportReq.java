/*
 * Holds a disease report entry for a performed procedure and can be written to and rebuilt from an
 * Android Parcel. The five-argument constructor fills the procedure id, code, name, class and case
 * type, and id and the two display texts are set later. case_sub_type and disease_time get values
 * only when read from a Parcel.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseReportReq implements Parcelable {

    /**
     * Required by the Parcelable contract: createFromParcel rebuilds an instance through the
     * Parcel constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<DiseaseReportReq> CREATOR = new Creator<DiseaseReportReq>() {
        @Override
        public DiseaseReportReq createFromParcel(Parcel in) {
            return new DiseaseReportReq(in);
        }

        @Override
        public DiseaseReportReq[] newArray(int size) {
            return new DiseaseReportReq[size];
        }
    };

    private String case_sub_type;
    private String case_type;
    private String id;
    private String disease_name;
    private String disease_time;
    private String disease_code;
    private String disease_class;
    private String performed_procedure_id;
    private String case_type_text;
    private String disease_class_text;

    public DiseaseReportReq(String performed_procedure_id, String disease_code, String diseae_name, String disease_class, String case_type){
        this.performed_procedure_id = performed_procedure_id;
        this.disease_code = disease_code;
        this.disease_name = diseae_name;
        this.disease_class = disease_class;
        this.case_type = case_type;
    }

    public String getCase_type_text() {
        return case_type_text;
    }

    public String getDisease_class_text() {
        return disease_class_text;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public String getId() {
        return id;
    }

    public void setCase_type_text(String case_type_text) {
        this.case_type_text = case_type_text;
    }

    public void setDisease_class_text(String disease_class_text) {
        this.disease_class_text = disease_class_text;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten strings in a fixed order that the Parcel constructor must read back in the
     * same order. Swapping id and disease_code here alone would leave the rebuilt object holding
     * the code in id. Null strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(performed_procedure_id);
        dest.writeString(id);
        dest.writeString(disease_code);
        dest.writeString(disease_name);
        dest.writeString(disease_class);
        dest.writeString(disease_class_text);
        dest.writeString(case_type);
        dest.writeString(case_type_text);
        dest.writeString(case_sub_type);
        dest.writeString(disease_time);
    }

    /**
     * Reads the fields in exactly the writeToParcel order; a new field must go in at the same
     * position in both methods.
     */
    public DiseaseReportReq(Parcel in){
        performed_procedure_id = in.readString();
        id = in.readString();
        disease_code = in.readString();
        disease_name = in.readString();
        disease_class = in.readString();
        disease_class_text = in.readString();
        case_type = in.readString();
        case_type_text = in.readString();
        case_sub_type = in.readString();
        disease_time = in.readString();
    }
}
