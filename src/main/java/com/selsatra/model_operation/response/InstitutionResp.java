/*
 * Holds an institution's id, code and name, made Parcelable so it can travel in Intents or
 * Bundles; the Parcel constructor and writeToParcel handle the three strings in the same order.
 */
package com.selsatra.model_operation.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An institution of a business system.
 */
public class InstitutionResp implements Parcelable {

    private String id;
    private String code;
    private String name;

    public InstitutionResp() {
    }

    /**
     * Reads id, code and name in the order writeToParcel writes them; any mismatch would shift
     * values between fields without raising an error.
     */
    protected InstitutionResp(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<InstitutionResp> CREATOR = new Creator<InstitutionResp>() {
        @Override
        public InstitutionResp createFromParcel(Parcel in) {
            return new InstitutionResp(in);
        }

        @Override
        public InstitutionResp[] newArray(int size) {
            return new InstitutionResp[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
    }
}
