/*
 * Describes a share of one business record (its service id, a kind code, a business kind and a
 * system id) together with the users it is shared with, and passes all of it between components as
 * a Parcelable. Users are added one at a time through addShareUser. The nested ShareUserEntity
 * holds each user's role, identity, phone, department and a selection flag. Both classes write and
 * read their fields in a matching fixed order.
 */
package com.selsatra.biz_case_discussion_create.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.common.utils.StringUtil;

import java.util.ArrayList;

/**
 * 分享实体
 */
public class ShareInfoEntity  implements Parcelable {
    private String serviceId; // 业务id
    private int kind;
    /**
     * Stays -1 until setBusinessKind is called or a parcel supplies another value.
     */
    private int businessKind = -1; // 业务类型
    private String systemId;
    /**
     * Null until the first addShareUser call creates it.
     */
    private ArrayList<ShareUserEntity> shareUserEntities;

    public ShareInfoEntity(String serviceId, int kind, String systemId) {
        this.serviceId = serviceId;
        this.kind = kind;
        this.systemId = systemId;
    }

    public void addShareUser(ShareUserEntity shareUserEntity) {
        if (this.shareUserEntities == null) {
            this.shareUserEntities = new ArrayList<>();
        }

        this.shareUserEntities.add(shareUserEntity);
    }

    public int getBusinessKind() {
        return businessKind;
    }

    public int getKind() {
        return kind;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect this entity; the result
     * is null if no user was ever added.
     */
    public ArrayList<ShareUserEntity> getShareUserEntities() {
        return shareUserEntities;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setBusinessKind(int businessKind) {
        this.businessKind = businessKind;
    }

    public static class ShareUserEntity implements Parcelable {
        private int role;
        private String userId;
        private String userName;
        private String phone;

        private String departmentName;
        private String departmentId;
        /**
         * Starts as true for each user, including those built with the no-argument constructor,
         * and is kept across parceling as a single byte.
         */
        private boolean isSel = true;

        /**
         * Leaves role at 0 and every string null; the fields are then filled through setters.
         */
        public ShareUserEntity() {
        }

        public ShareUserEntity(int role, String userId, String userName) {
            this.role = role;
            this.userId = userId;
            this.userName = userName;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getPhone() {
            return phone;
        }

        public int getRole() {
            return role;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isSel() {
            return isSel;
        }

        public void setDepartmentId(String departmentId) {
            // Whenever StringUtil.isEmpty returns true for the argument, "1" is stored in its place.
            if (!StringUtil.isEmpty(departmentId)) {
                this.departmentId = departmentId;
            } else {
                this.departmentId = "1";
            }
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSel(boolean sel) {
            isSel = sel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.role);
            dest.writeString(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.phone);
            dest.writeString(this.departmentName);
            dest.writeString(this.departmentId);
            // The boolean is stored as byte 1 or 0, and reading treats any non-zero byte as true.
            dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
        }

        public ShareUserEntity(Parcel in) {
            this.role = in.readInt();
            this.userId = in.readString();
            this.userName = in.readString();
            this.phone = in.readString();
            this.departmentName = in.readString();
            this.departmentId = in.readString();
            this.isSel = in.readByte() != 0;
        }

        public static final Creator<ShareUserEntity> CREATOR = new Creator<ShareUserEntity>() {
            @Override
            public ShareUserEntity createFromParcel(Parcel source) {
                return new ShareUserEntity(source);
            }

            @Override
            public ShareUserEntity[] newArray(int size) {
                return new ShareUserEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceId);
        dest.writeInt(this.kind);
        dest.writeInt(this.businessKind);
        dest.writeString(this.systemId);
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns that
        // marker back into null, so an entity with no users still has a null list after parceling
        // rather than an empty one.
        dest.writeTypedList(this.shareUserEntities);
    }

    public ShareInfoEntity(Parcel in) {
        this.serviceId = in.readString();
        this.kind = in.readInt();
        this.businessKind = in.readInt();
        this.systemId = in.readString();
        // Elements are rebuilt through ShareUserEntity.CREATOR, so the nested class must also keep
        // its write and read order matched.
        this.shareUserEntities = in.createTypedArrayList(ShareUserEntity.CREATOR);
    }

    public static final Parcelable.Creator<ShareInfoEntity> CREATOR = new Parcelable.Creator<ShareInfoEntity>() {
        @Override
        public ShareInfoEntity createFromParcel(Parcel source) {
            return new ShareInfoEntity(source);
        }

        @Override
        public ShareInfoEntity[] newArray(int size) {
            return new ShareInfoEntity[size];
        }
    };
}
