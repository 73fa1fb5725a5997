/*
 * Describes one participant of a meeting detail: identity, office, terminal data, meeting role and
 * sign status. It is parcelled as an element of MeetingDetailInfo's member_list. The Parcel
 * constructor and readFromParcel read the eleven fields in the order writeToParcel writes them,
 * with is_terminal carried as one byte. MeetingDetailInfo reads user_id, user_name, meeting_role
 * and sign_status to find the current user, join names, check role codes and count sign status 1.
 */
package com.selsatra.model_video_meeting.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingDetailMember implements Parcelable {
    private String user_id;
    private String account;
    private String user_name;
    private String office_name;
    private String terminal_address;
    private String terminal_ip;
    private String terminal_name;
    private int meeting_role;
    private boolean is_terminal;
    private int sign_status;
    private String sign_status_desc;

    public MeetingDetailMember() {
    }

    /**
     * The read order must stay identical to writeToParcel and readFromParcel. Inserting a field in
     * only one place shifts every later value.
     */
    public MeetingDetailMember(Parcel in) {
        user_id = in.readString();
        account = in.readString();
        user_name = in.readString();
        office_name = in.readString();
        terminal_address = in.readString();
        terminal_ip = in.readString();
        terminal_name = in.readString();
        meeting_role = in.readInt();
        is_terminal = in.readByte() != 0;
        sign_status = in.readInt();
        sign_status_desc = in.readString();
    }

    /**
     * MeetingDetailInfo passes this CREATOR to createTypedArrayList to rebuild its member_list.
     */
    public static final Creator<MeetingDetailMember> CREATOR = new Creator<MeetingDetailMember>() {
        @Override
        public MeetingDetailMember createFromParcel(Parcel in) {
            return new MeetingDetailMember(in);
        }

        @Override
        public MeetingDetailMember[] newArray(int size) {
            return new MeetingDetailMember[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public int getMeeting_role() {
        return meeting_role;
    }

    public String getOffice_name() {
        return office_name;
    }

    public int getSign_status() {
        return sign_status;
    }

    public String getSign_status_desc() {
        return sign_status_desc;
    }

    public String getTerminal_address() {
        return terminal_address;
    }

    public String getTerminal_ip() {
        return terminal_ip;
    }

    public String getTerminal_name() {
        return terminal_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isIs_terminal() {
        return is_terminal;
    }

    public void readFromParcel(Parcel in) {
        user_id = in.readString();
        account = in.readString();
        user_name = in.readString();
        office_name = in.readString();
        terminal_address = in.readString();
        terminal_ip = in.readString();
        terminal_name = in.readString();
        meeting_role = in.readInt();
        is_terminal = in.readByte() != 0;
        sign_status = in.readInt();
        sign_status_desc = in.readString();
    }

    /**
     * office_name is the only field with its own setter. Every other field changes only through
     * the Parcel constructor or readFromParcel.
     */
    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(account);
        dest.writeString(user_name);
        dest.writeString(office_name);
        dest.writeString(terminal_address);
        dest.writeString(terminal_ip);
        dest.writeString(terminal_name);
        dest.writeInt(meeting_role);
        dest.writeByte((byte) (is_terminal ? 1 : 0));
        dest.writeInt(sign_status);
        dest.writeString(sign_status_desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
