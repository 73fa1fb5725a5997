/*
 * Holds one user's connection details for a case discussion (service and system ids, a kind code,
 * user id and name, phone numbers and a meeting flag) and passes them between Android components
 * as a Parcelable. The identity fields come from the constructor and the rest are filled in
 * through setters. writeToParcel and the Parcel constructor must stay in the same field order.
 */
package com.selsatra.biz_case_discussion_create.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectUserEntity implements Parcelable {

    private String serviceId;
    private int kind;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户名
     */
    private String userName;
    private String phone;
    /**
     * 短号
     */
    private String phoneShort;
    /**
     * 系统id
     */
    private String systemId;
    /**
     * Starts as true for every new instance; setConfigureMeeting is the only way to change it.
     */
    private boolean isConfigureMeeting = true;
    /**
     * 病例讨论id
     */
    private String caseDiscussionId;

    /**
     * userName can be set only here or when reading from a Parcel, since it has no setter.
     */
    public ConnectUserEntity(String serviceId, int kind, String userId, String userName) {
        this.serviceId = serviceId;
        this.kind = kind;
        this.userId = userId;
        this.userName = userName;
    }

    public String getCaseDiscussionId() {
        return caseDiscussionId;
    }

    public int getKind() {
        return kind;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneShort() {
        return phoneShort;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isConfigureMeeting() {
        return isConfigureMeeting;
    }

    public void setCaseDiscussionId(String caseDiscussionId) {
        this.caseDiscussionId = caseDiscussionId;
    }

    public void setConfigureMeeting(boolean configureMeeting) {
        isConfigureMeeting = configureMeeting;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneShort(String phoneShort) {
        this.phoneShort = phoneShort;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight values in a fixed order, and the Parcel constructor reads them back in
        // exactly this order; any field added, removed or moved must change in both places, or
        // every following value shifts.
        dest.writeString(this.serviceId);
        dest.writeInt(this.kind);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.phoneShort);
        dest.writeString(this.systemId);
        dest.writeString(this.caseDiscussionId);
    }


    public ConnectUserEntity(Parcel in) {
        this.serviceId = in.readString();
        this.kind = in.readInt();
        this.userId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.phoneShort = in.readString();
        this.systemId = in.readString();
        this.caseDiscussionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<ConnectUserEntity> CREATOR = new Parcelable.Creator<ConnectUserEntity>() {
        @Override
        public ConnectUserEntity createFromParcel(Parcel source) {
            return new ConnectUserEntity(source);
        }

        @Override
        public ConnectUserEntity[] newArray(int size) {
            return new ConnectUserEntity[size];
        }
    };
}
