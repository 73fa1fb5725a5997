/*
 * Bundles a business type and id, a system id, a host name, a URL and a share code, and implements
 * Parcelable so the bundle can pass between Android components. The three-argument constructor
 * fills only type, business id and host name. system_id, url and share_code are assigned only by
 * the Parcel constructor, so on a freshly built instance their getters return null. writeToParcel
 * and the Parcel constructor move all six values as one int followed by five Strings.
 */
package com.selsatra.common_ui_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：分享二维码请求参数
 *
 */
public class ShareQREntity implements Parcelable {
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int business_type;
    private String system_id;
    private String business_id;
    private String hostName;
    private String url;
    private String share_code;

    public ShareQREntity() {
    }

    public String getShareCode() {
        return share_code;
    }

    public int getBusinessType() {
        return business_type;
    }

    public String getBusinessId() {
        return business_id;
    }

    public String getSystemId() {
        return system_id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Returns 0 since only an int and Strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's read order: type, system id, business id, host name,
        // url, share code.
        dest.writeInt(business_type);
        dest.writeString(system_id);
        dest.writeString(business_id);
        dest.writeString(hostName);
        dest.writeString(url);
        dest.writeString(share_code);
    }

    /**
     * Sets three of the six fields; the other three stay null and are still written by
     * writeToParcel, which Parcel.writeString permits.
     */
    public ShareQREntity(int business_type, String business_id, String hostName) {
        this.business_type = business_type;
        this.business_id = business_id;
        this.hostName = hostName;
    }

    /**
     * Android finds CREATOR by name when unparceling; it delegates to the Parcel constructor, and
     * newArray returns an array whose elements are all null.
     */
    public static final Parcelable.Creator<ShareQREntity> CREATOR = new Parcelable.Creator<ShareQREntity>() {
        @Override
        public ShareQREntity createFromParcel(Parcel in) {
            return new ShareQREntity(in);
        }

        @Override
        public ShareQREntity[] newArray(int size) {
            return new ShareQREntity[size];
        }
    };

    /**
     * Restores all six fields, including system_id, url and share_code, which no other constructor
     * sets.
     */
    public ShareQREntity(Parcel in) {
        business_type = in.readInt();
        system_id = in.readString();
        business_id = in.readString();
        hostName = in.readString();
        url = in.readString();
        share_code = in.readString();
    }
}
