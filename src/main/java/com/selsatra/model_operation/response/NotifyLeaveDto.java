/*
 * Holds an entry with an id, user id, name, apply time and description, and passes between Android
 * components as a Parcelable. All five fields are strings with getters only, so the parcel code is
 * what fills them. The reader and the writer must keep the same field order.
 */
package com.selsatra.model_operation.response;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyLeaveDto implements Parcelable {
    private String id;
    private String user_id;
    private String name;
    private String apply_time;
    private String description;

    public NotifyLeaveDto() {
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Refills an existing instance from a parcel, using the writeToParcel order.
     */
    public void readFromParcel(Parcel parcel) {
        this.id = parcel.readString();
        this.user_id = parcel.readString();
        this.name = parcel.readString();
        this.apply_time = parcel.readString();
        this.description = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.user_id);
        parcel.writeString(this.name);
        parcel.writeString(this.apply_time);
        parcel.writeString(this.description);
    }

    public NotifyLeaveDto(Parcel parcel) {
        this.id = parcel.readString();
        this.user_id = parcel.readString();
        this.name = parcel.readString();
        this.apply_time = parcel.readString();
        this.description = parcel.readString();
    }

    /**
     * Builds instances through the Parcel constructor. newArray allocates an array of nulls.
     */
    public static final Creator<NotifyLeaveDto> CREATOR = new Creator<NotifyLeaveDto>() {

        @Override
        public NotifyLeaveDto createFromParcel(Parcel parcel) {
            return new NotifyLeaveDto(parcel);
        }

        @Override
        public NotifyLeaveDto[] newArray(int i) {
            return new NotifyLeaveDto[i];
        }
    };
}
