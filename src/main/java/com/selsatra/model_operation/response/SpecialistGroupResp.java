/*
 * Details of a specialist group, with its service center, contact phone, leader, speciality,
 * introduction, logo and member list, made Parcelable for passing between Android components. The
 * group's writeToParcel and Parcel constructor share one field order. The leader and members reuse
 * MembersBean's own parcel layout: the leader is written as one nested Parcelable with its class
 * name, and the members as a typed list without per-item class names. getIntroduction and
 * getSpeciality replace a value that StringUtil.isEmpty judges empty with "".
 */
package com.selsatra.model_operation.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.common.utils.StringUtil;

import java.util.List;

/**
 * 专家团详情
 */
public class SpecialistGroupResp implements Parcelable {

    private long id;
    private long service_center_id;
    private String service_center_name;
    private String name;
    private String contact_phone;
    private MembersBean leader;
    private String speciality;
    private String introduction;
    private String logo_id;
    private List<MembersBean> members;

    public String getContact_phone() {
        return contact_phone;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        // Returns "" when StringUtil.isEmpty judges the stored introduction empty; otherwise
        // returns the stored text unchanged.
        return StringUtil.isEmpty(introduction) ? "" : introduction;
    }

    public MembersBean getLeader() {
        return leader;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public long getService_center_id() {
        return service_center_id;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public String getSpeciality() {
        // Same fallback as getIntroduction, applied to speciality.
        return StringUtil.isEmpty(speciality) ? "" : speciality;
    }

    /**
     * The int argument is widened into the long id; setId(42) stores 42L.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores the caller's list reference itself; later changes to that list show up here.
     */
    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * One group member or leader: id, name, title code and title, avatar, speciality, kind, and
     * the member's service center, institution, office and phone. Its parcel layout holds these
     * twelve fields in one order, shared by the constructor and writeToParcel.
     */
    public static class MembersBean implements Parcelable {

        private String id;
        private String name;
        private String title_code;
        private String title;
        private String avatar_id;
        private String speciality;
        private int kind;
        private long service_center_id;
        private String service_center_name;
        private String institution_name;
        private String office_name;
        private String phone;

        public String getAvatar_id() {
            return avatar_id;
        }

        public String getId() {
            return id;
        }

        public String getInstitution_name() {
            return institution_name;
        }

        public int getKind() {
            return kind;
        }

        public String getName() {
            return name;
        }

        public String getOffice_name() {
            return office_name;
        }

        public String getPhone() {
            return phone;
        }

        public long getService_center_id() {
            return service_center_id;
        }

        public String getService_center_name() {
            return service_center_name;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_code() {
            return title_code;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads in writeToParcel's order: six strings, kind as an int, service_center_id as a
         * long, then four strings.
         */
        public MembersBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            title_code = in.readString();
            title = in.readString();
            avatar_id = in.readString();
            speciality = in.readString();
            kind = in.readInt();
            service_center_id = in.readLong();
            service_center_name = in.readString();
            institution_name = in.readString();
            office_name = in.readString();
            phone = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract for the Parcel constructor; adding a field on one side
            // only misaligns everything after it.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(title_code);
            dest.writeString(title);
            dest.writeString(avatar_id);
            dest.writeString(speciality);
            dest.writeInt(kind);
            dest.writeLong(service_center_id);
            dest.writeString(service_center_name);
            dest.writeString(institution_name);
            dest.writeString(office_name);
            dest.writeString(phone);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used directly by createTypedArrayList for members, and found through the class loader by
         * readParcelable for the leader.
         */
        public static final Creator<MembersBean> CREATOR = new Creator<MembersBean>() {
            @Override
            public MembersBean createFromParcel(Parcel in) {
                return new MembersBean(in);
            }

            @Override
            public MembersBean[] newArray(int size) {
                return new MembersBean[size];
            }
        };
    }

    /**
     * Reads in writeToParcel's order: two longs, three strings, the leader, three strings, then
     * the members list.
     */
    public SpecialistGroupResp(Parcel in) {
        id = in.readLong();
        service_center_id = in.readLong();
        service_center_name = in.readString();
        name = in.readString();
        contact_phone = in.readString();
        // writeParcelable stores the class name before the data, so this read needs a class loader
        // that can find MembersBean; a null leader comes back as null.
        leader = in.readParcelable(MembersBean.class.getClassLoader());
        speciality = in.readString();
        introduction = in.readString();
        logo_id = in.readString();
        // Builds a new list with MembersBean.CREATOR; it is null if writeTypedList was given null.
        members = in.createTypedArrayList(MembersBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(service_center_id);
        dest.writeString(service_center_name);
        dest.writeString(name);
        dest.writeString(contact_phone);
        // The leader is written with its class name and must be read by readParcelable; members
        // are written without per-item class names and must be read by the typed-list call.
        dest.writeParcelable(leader, flags);
        dest.writeString(speciality);
        dest.writeString(introduction);
        dest.writeString(logo_id);
        dest.writeTypedList(members);
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel, so 0.
        return 0;
    }

    /**
     * Rebuilds groups through the Parcel constructor; newArray only allocates.
     */
    public static final Creator<SpecialistGroupResp> CREATOR = new Creator<SpecialistGroupResp>() {
        @Override
        public SpecialistGroupResp createFromParcel(Parcel in) {
            return new SpecialistGroupResp(in);
        }

        @Override
        public SpecialistGroupResp[] newArray(int size) {
            return new SpecialistGroupResp[size];
        }
    };
}
