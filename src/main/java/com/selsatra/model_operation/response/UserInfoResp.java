/*
 * Profile of a user, with id, state and its descriptions, name, sex, phone, group, office, work
 * number, title, institution, use time, address and creation time, made Parcelable. writeToParcel,
 * the Parcel constructor and readFromParcel all walk the fifteen fields in the same order: a long
 * id, an int state, then thirteen strings. A field added to one of the three must be added to the
 * other two at the same position. Setters cover every field, so an instance built with the empty
 * constructor can be filled by hand.
 */
package com.selsatra.model_operation.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoResp implements Parcelable {

    private long id;
    private int state;
    private String state_desc;
    private String ca_state_desc;
    private String name;
    private String sex;
    private String phone;
    private String group_name;
    private String office_name;
    private String work_no;
    private String title;
    private String institution_name;
    private String use_time;
    private String address;
    private String create_time;

    /**
     * Leaves every field null or zero until the setters or readFromParcel fill it.
     */
    public UserInfoResp() {
    }

    public String getAddress() {
        return address;
    }

    public String getCa_state_desc() {
        return ca_state_desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGroup_name() {
        return group_name;
    }

    /**
     * A long, parceled with writeLong and read with readLong by both readers.
     */
    public long getId() {
        return id;
    }

    public String getInstitution_name() {
        return institution_name;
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

    public String getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getTitle() {
        return title;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getWork_no() {
        return work_no;
    }

    /**
     * Refills this instance in the same order as the Parcel constructor; the parcel must be
     * positioned at data written by writeToParcel, or every value is shifted.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        state = in.readInt();
        state_desc = in.readString();
        ca_state_desc = in.readString();
        name = in.readString();
        sex = in.readString();
        phone = in.readString();
        group_name = in.readString();
        office_name = in.readString();
        work_no = in.readString();
        title = in.readString();
        institution_name = in.readString();
        use_time = in.readString();
        address = in.readString();
        create_time = in.readString();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCa_state_desc(String ca_state_desc) {
        this.ca_state_desc = ca_state_desc;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * The int argument is widened into the long id; setId(7) stores 7L.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public void setWork_no(String work_no) {
        this.work_no = work_no;
    }

    /**
     * Reads id with readLong and state with readInt, then the thirteen strings in write order; a
     * string written as null comes back as null.
     */
    public UserInfoResp(Parcel in) {
        id = in.readLong();
        state = in.readInt();
        state_desc = in.readString();
        ca_state_desc = in.readString();
        name = in.readString();
        sex = in.readString();
        phone = in.readString();
        group_name = in.readString();
        office_name = in.readString();
        work_no = in.readString();
        title = in.readString();
        institution_name = in.readString();
        use_time = in.readString();
        address = in.readString();
        create_time = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long and the int lead in this order because both readers start with readLong then
        // readInt; swapping them would misread every field.
        dest.writeLong(id);
        dest.writeInt(state);
        dest.writeString(state_desc);
        dest.writeString(ca_state_desc);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(phone);
        dest.writeString(group_name);
        dest.writeString(office_name);
        dest.writeString(work_no);
        dest.writeString(title);
        dest.writeString(institution_name);
        dest.writeString(use_time);
        dest.writeString(address);
        dest.writeString(create_time);
    }

    /**
     * Lets Android rebuild UserInfoResp through the Parcel constructor; newArray only allocates
     * the typed array.
     */
    public static final Creator<UserInfoResp> CREATOR = new Creator<UserInfoResp>() {
        @Override
        public UserInfoResp createFromParcel(Parcel in) {
            return new UserInfoResp(in);
        }

        @Override
        public UserInfoResp[] newArray(int size) {
            return new UserInfoResp[size];
        }
    };
}
