/*
 * Holds one doctor entry from a doctor list and can be passed between Android components as a
 * Parcelable. writeToParcel writes six strings in a fixed order, and both the Parcel constructor
 * and readFromParcel read them back in exactly that order. Changing one of them without the others
 * shifts every later field. The local tag field is not parceled, so an unparceled copy has tag 0.
 */
package com.selsatra.model_operation.response;

import android.os.Parcel;
import android.os.Parcelable;

// 医生列表接口返回
public class DoctorInfoResp implements Parcelable {
    private String id;
    private String name;
    private String phone;
    //机构名
    private String institution_name;
    private String office_id;
    private String office_name;

    private int tag;// 此字段为app本地标识，非服务器接口字段

    public String getId() {
        return id;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public String getName() {
        return name;
    }

    public String getOffice_id() {
        return office_id;
    }

    public String getOffice_name() {
        return office_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        //没有性别信息
        return "";
    }

    public int getTag() {
        return tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffice_id(String office_id) {
        this.office_id = office_id;
    }

    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }


    public DoctorInfoResp() {
    }

    /**
     * Refills an existing instance in place, in the same order as the Parcel constructor. tag
     * keeps its current value.
     */
    public void readFromParcel(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.phone = parcel.readString();
        this.institution_name = parcel.readString();
        this.office_id = parcel.readString();
        this.office_name = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.phone);
        parcel.writeString(this.institution_name);
        parcel.writeString(this.office_id);
        parcel.writeString(this.office_name);
    }

    /**
     * Besides parceling, this is the only way phone and institution_name get a value, since they
     * have no setters.
     */
    public DoctorInfoResp(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.phone = parcel.readString();
        this.institution_name = parcel.readString();
        this.office_id = parcel.readString();
        this.office_name = parcel.readString();
    }

    /**
     * Lets Android rebuild instances through the Parcel constructor. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<DoctorInfoResp> CREATOR = new Creator<DoctorInfoResp>() {

        @Override
        public DoctorInfoResp createFromParcel(Parcel parcel) {
            return new DoctorInfoResp(parcel);
        }

        @Override
        public DoctorInfoResp[] newArray(int i) {
            return new DoctorInfoResp[i];
        }
    };
}
