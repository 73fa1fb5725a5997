/*
 * Holds the main screen filter as three plain strings: an organization id, a department name and
 * an area name, each with a getter and a setter. writeToParcel writes the three strings in field
 * order, and the Parcel constructor reads them back in that same order. Reordering only one side
 * would put each value into the wrong field.
 */
package com.selsatra.model_idcas.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MoblieRoomMainFilter implements Parcelable, Cloneable {
    public String mOrganizationId;
    public String mDepartmentName;
    public String illAreaName;

    public String getIllAreaName() {
        return illAreaName;
    }

    /**
     * Leaves all three strings null. Unlike getDeptCode in the exam filter, no getter here
     * replaces null with an empty string, so callers must check for null.
     */
    public MoblieRoomMainFilter() {
    }

    public String getmDepartmentName() {
        return mDepartmentName;
    }

    public String getmOrganizationId() {
        return mOrganizationId;
    }

    public void setIllAreaName(String illAreaName) {
        this.illAreaName = illAreaName;
    }

    public void setmDepartmentName(String mDepartmentName) {
        this.mDepartmentName = mDepartmentName;
    }

    public void setmOrganizationId(String mOrganizationId) {
        this.mOrganizationId = mOrganizationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mOrganizationId);
        parcel.writeString(this.mDepartmentName);
        parcel.writeString(this.illAreaName);
    }

    public MoblieRoomMainFilter(Parcel parcel) {
        this.mOrganizationId = parcel.readString();
        this.mDepartmentName = parcel.readString();
        this.illAreaName = parcel.readString();
    }

    public static final Parcelable.Creator<MoblieRoomMainFilter> CREATOR = new Parcelable.Creator<MoblieRoomMainFilter>() {
        @Override
        public MoblieRoomMainFilter createFromParcel(Parcel source) {
            return new MoblieRoomMainFilter(source);
        }

        @Override
        public MoblieRoomMainFilter[] newArray(int size) {
            return new MoblieRoomMainFilter[size];
        }
    };

}
