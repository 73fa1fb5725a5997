package com.selsatra.model_operation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One administrative region (province, city or district) from the regions list, or picked by the
 * user for an address: its code and name.
 */
public class AreaDataDto implements Parcelable {

    private String code;
    private String name;

    public AreaDataDto() {
    }

    /**
     * Code first, then name.
     */
    public AreaDataDto(String code, String name) {
        this.code = code;
        this.name = name;
    }

    protected AreaDataDto(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<AreaDataDto> CREATOR = new Creator<AreaDataDto>() {
        @Override
        public AreaDataDto createFromParcel(Parcel in) {
            return new AreaDataDto(in);
        }

        @Override
        public AreaDataDto[] newArray(int size) {
            return new AreaDataDto[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }
}
