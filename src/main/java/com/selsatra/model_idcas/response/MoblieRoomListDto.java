/*
 * Holds one patient entry for a room list: name, sex, age with its unit, bed, in-patient number, a
 * patient master id, and a list of ExtendedListDto records. It is Parcelable: writeToParcel writes
 * the scalar fields in order and then the list with writeTypedList. The Parcel constructor reads
 * them back in the same order and rebuilds the list through ExtendedListDto.CREATOR. Setters exist
 * only for the display fields; patient_master_id and the list have getters but no setters.
 */
package com.selsatra.model_idcas.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MoblieRoomListDto implements Parcelable {

    private String name;
    private String sex;
    private int age;
    private String age_unit;
    private String bed;
    private String in_patient_no;
    /**
     * Kept as a String here, while the exam entities hold patient_master_id as a long. Matching
     * the two requires a conversion.
     */
    private String patient_master_id;
    private List<ExtendedListDto> extended_info_list;

    public int getAge() {
        return age;
    }

    public String getAgeunit() {
        return age_unit;
    }

    public String getBed() {
        return bed;
    }

    public String getInpatientno() {
        return in_patient_no;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this object.
     */
    public List<ExtendedListDto> getExtended_info_list() {
        return extended_info_list;
    }

    public String getName() {
        return name;
    }

    public String getPatient_master_id() {
        return patient_master_id;
    }

    public String getSex() {
        return sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgeunit(String age_unit) {
        this.age_unit = age_unit;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public void setInpatientno(String in_patient_no) {
        this.in_patient_no = in_patient_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public MoblieRoomListDto() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(sex);
        parcel.writeInt(age);
        parcel.writeString(age_unit);

        parcel.writeString(bed);
        parcel.writeString(in_patient_no);
        parcel.writeString(patient_master_id);
        // writeTypedList writes the element count and then each element. A null list is written as
        // a marker that createTypedArrayList reads back as null, not as an empty list.
        parcel.writeTypedList(extended_info_list);
    }

    public MoblieRoomListDto(Parcel parcel) {
        this.name = parcel.readString();
        this.sex = parcel.readString();
        this.age = parcel.readInt();
        this.age_unit = parcel.readString();
        this.bed = parcel.readString();
        this.in_patient_no = parcel.readString();
        this.patient_master_id = parcel.readString();
        // Must come last to match the write order. ExtendedListDto.CREATOR builds each element
        // with the ExtendedListDto Parcel constructor.
        this.extended_info_list = parcel.createTypedArrayList(ExtendedListDto.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<MoblieRoomListDto> CREATOR = new Creator<MoblieRoomListDto>() {
        @Override
        public MoblieRoomListDto createFromParcel(Parcel source) {
            return new MoblieRoomListDto(source);
        }

        @Override
        public MoblieRoomListDto[] newArray(int size) {
            return new MoblieRoomListDto[size];
        }
    };
}
