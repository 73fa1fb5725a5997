/*
 * Describes one attachment of a notice: file id, name, token, mime type, a success flag and an
 * error message. It travels between Android components as a Parcelable. writeToParcel, the Parcel
 * constructor and readFromParcel must agree on field order. The boolean is the only field that is
 * not a string, and it is carried as a byte.
 */
package com.selsatra.model_operation.response;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyAttchmentsDto implements Parcelable {

    private String file_id;
    private String file_name;
    private String file_token;
    private boolean is_success;
    private String error_msg;
    private String mime_type;

    public String getError_msg() {
        return error_msg;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_token() {
        return file_token;
    }

    public String getMime_type() {
        return mime_type;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_token(String file_token) {
        this.file_token = file_token;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }


    public NotifyAttchmentsDto() {
    }

    /**
     * Overwrites every field of an existing instance, in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel parcel) {
        this.file_id = parcel.readString();
        this.file_name = parcel.readString();
        this.file_token = parcel.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        this.is_success = parcel.readByte() != 0;
        this.error_msg = parcel.readString();
        this.mime_type = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.file_id);
        parcel.writeString(this.file_name);
        parcel.writeString(this.file_token);
        // Stores the flag as one byte, 1 for true and 0 for false, in the fourth slot between
        // file_token and error_msg.
        parcel.writeByte(this.is_success ? (byte) 1 : (byte) 0);
        parcel.writeString(this.error_msg);
        parcel.writeString(this.mime_type);
    }

    public NotifyAttchmentsDto(Parcel parcel) {
        this.file_id = parcel.readString();
        this.file_name = parcel.readString();
        this.file_token = parcel.readString();
        this.is_success = parcel.readByte() != 0;
        this.error_msg = parcel.readString();
        this.mime_type = parcel.readString();
    }

    /**
     * Used by Android to rebuild instances through the Parcel constructor. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<NotifyAttchmentsDto> CREATOR = new Creator<NotifyAttchmentsDto>() {

        @Override
        public NotifyAttchmentsDto createFromParcel(Parcel parcel) {
            return new NotifyAttchmentsDto(parcel);
        }

        @Override
        public NotifyAttchmentsDto[] newArray(int i) {
            return new NotifyAttchmentsDto[i];
        }
    };
}
