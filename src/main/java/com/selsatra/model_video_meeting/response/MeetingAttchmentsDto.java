/*
 * Attachment record that can be passed between Android components through a Parcel. writeToParcel
 * writes the six fields in a fixed order, and both the Parcel constructor and readFromParcel read
 * them back in that same order. Reordering or adding a field in one place without the others
 * shifts every later value. The no-arg constructor leaves the strings null and is_success false,
 * for code that fills the object through setters.
 */
package com.selsatra.model_video_meeting.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingAttchmentsDto implements Parcelable {

    private String file_id;
    private String file_name;
    private String file_token;
    private boolean is_success;
    private String error_msg;
    private String mime_type;// 文件类型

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

    public void readFromParcel(Parcel in) {
        file_id = in.readString();
        file_name = in.readString();
        file_token = in.readString();
        // A boolean travels as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        is_success = in.readByte() != 0;
        error_msg = in.readString();
        mime_type = in.readString();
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

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances;
     * createFromParcel delegates to the Parcel constructor, and newArray sizes typed arrays.
     */
    public static final Creator<MeetingAttchmentsDto> CREATOR = new Creator<MeetingAttchmentsDto>() {
        @Override
        public MeetingAttchmentsDto createFromParcel(Parcel in) {
            return new MeetingAttchmentsDto(in);
        }

        @Override
        public MeetingAttchmentsDto[] newArray(int size) {
            return new MeetingAttchmentsDto[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file_id);
        dest.writeString(file_name);
        dest.writeString(file_token);
        dest.writeByte((byte) (is_success ? 1 : 0));
        dest.writeString(error_msg);
        dest.writeString(mime_type);
    }

    public MeetingAttchmentsDto(Parcel in) {
        file_id = in.readString();
        file_name = in.readString();
        file_token = in.readString();
        is_success = in.readByte() != 0;
        error_msg = in.readString();
        mime_type = in.readString();
    }

    public MeetingAttchmentsDto() {
    }
}
