// Stand-in for Huawei Scan Kit (com.huawei.hms:scan), not served by the registry: one decoded code.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

/**
 * A scanned code: its text and the raw bytes of that text (UTF-8).
 */
public class HmsScan implements Parcelable {

    private final String originalValue;
    private final byte[] originValueByte;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
        this.originValueByte = originalValue != null ? originalValue.getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    protected HmsScan(Parcel in) {
        originalValue = in.readString();
        originValueByte = in.createByteArray();
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public byte[] getOriginValueByte() {
        return originValueByte;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
        dest.writeByteArray(originValueByte);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in);
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
