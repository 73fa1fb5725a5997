/*
 * Represents one summary entry of a meeting: author id, name and office, title, content,
 * publication date, meeting role, and visibility and summary flags. It travels as an element of
 * MeetingDetailInfo's summaries list. The Parcel constructor and readFromParcel read the fields in
 * exactly the order writeToParcel writes them, with both booleans carried as single bytes. Setters
 * allow most fields to change after creation, but office_name has no setter and is filled only
 * from a parcel.
 */
package com.selsatra.model_video_meeting.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingSummaries implements Parcelable {
    private String meeting_time;
    private String user_id;
    private String user_name;
    private String office_name;
    private String title;
    private String content;
    private String pubdate;
    private int meeting_role;
    private boolean is_visible;
    private boolean is_summary;

    public MeetingSummaries() {
    }

    /**
     * Reads in writeToParcel's order: seven strings, one int, then is_visible before is_summary.
     * Swapping the two byte reads would silently exchange the flags.
     */
    public MeetingSummaries(Parcel in) {
        meeting_time = in.readString();
        user_id = in.readString();
        user_name = in.readString();
        office_name = in.readString();
        title = in.readString();
        content = in.readString();
        pubdate = in.readString();
        meeting_role = in.readInt();
        is_visible = in.readByte() != 0;
        is_summary = in.readByte() != 0;
    }

    /**
     * MeetingDetailInfo passes this CREATOR to createTypedArrayList to rebuild its summaries list.
     */
    public static final Creator<MeetingSummaries> CREATOR = new Creator<MeetingSummaries>() {
        @Override
        public MeetingSummaries createFromParcel(Parcel in) {
            return new MeetingSummaries(in);
        }

        @Override
        public MeetingSummaries[] newArray(int size) {
            return new MeetingSummaries[size];
        }
    };

    public String getContent() {
        return content;
    }

    public int getMeeting_role() {
        return meeting_role;
    }

    public String getMeeting_time() {
        return meeting_time;
    }

    /**
     * getName and setName read and write the user_name field.
     */
    public String getName() {
        return user_name;
    }

    public String getOffice_name() {
        return office_name;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isIs_summary() {
        return is_summary;
    }

    public boolean isIs_visible() {
        return is_visible;
    }

    /**
     * Overwrites all ten fields from the parcel in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        meeting_time = in.readString();
        user_id = in.readString();
        user_name = in.readString();
        office_name = in.readString();
        title = in.readString();
        content = in.readString();
        pubdate = in.readString();
        meeting_role = in.readInt();
        is_visible = in.readByte() != 0;
        is_summary = in.readByte() != 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_summary(boolean is_summary) {
        this.is_summary = is_summary;
    }

    public void setIs_visible(boolean is_visible) {
        this.is_visible = is_visible;
    }

    public void setMeeting_role(int meeting_role) {
        this.meeting_role = meeting_role;
    }

    public void setMeeting_time(String meeting_time) {
        this.meeting_time = meeting_time;
    }

    public void setName(String user_name) {
        this.user_name = user_name;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meeting_time);
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(office_name);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(pubdate);
        dest.writeInt(meeting_role);
        dest.writeByte((byte) (is_visible ? 1 : 0));
        dest.writeByte((byte) (is_summary ? 1 : 0));
    }
}
