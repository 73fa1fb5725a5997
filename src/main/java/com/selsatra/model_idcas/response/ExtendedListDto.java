/*
 * Holds an id and an exam type as two strings and lets them pass between Android components
 * through a Parcel. MoblieRoomListDto keeps a list of these and rebuilds it through CREATOR.
 */
package com.selsatra.model_idcas.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtendedListDto implements Parcelable {

    public String id;
    public String exam_type;

    public String getExam_type() {
        return exam_type;
    }

    public String getId() {
        return id;
    }
    public ExtendedListDto() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(exam_type);
    }

    /**
     * Reads in the same order writeToParcel writes, id first and then exam_type. Swapping either
     * side alone would put each value into the other field.
     */
    public ExtendedListDto(Parcel parcel) {
        this.id = parcel.readString();
        this.exam_type = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<ExtendedListDto> CREATOR = new Creator<ExtendedListDto>() {
        @Override
        public ExtendedListDto createFromParcel(Parcel source) {
            return new ExtendedListDto(source);
        }

        @Override
        public ExtendedListDto[] newArray(int size) {
            return new ExtendedListDto[size];
        }
    };
}
