/*
 * Wraps a list of InstitutionResp entries and parcels it as a typed list. writeTypedList and
 * createTypedArrayList with InstitutionResp.CREATOR must stay paired, because the typed form
 * stores no per-item class names.
 */
package com.selsatra.model_operation.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SystemDetailsResp implements Parcelable {

    private List<InstitutionResp> institutions;

    public List<InstitutionResp> getInstitutions() {
        return institutions;
    }

    public SystemDetailsResp(Parcel in) {
        // Rebuilds the list through InstitutionResp.CREATOR; a list written as null comes back as
        // null.
        institutions = in.createTypedArrayList(InstitutionResp.CREATOR);
    }

    public static final Creator<SystemDetailsResp> CREATOR = new Creator<SystemDetailsResp>() {
        @Override
        public SystemDetailsResp createFromParcel(Parcel in) {
            return new SystemDetailsResp(in);
        }

        @Override
        public SystemDetailsResp[] newArray(int size) {
            return new SystemDetailsResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(institutions);
    }

}
