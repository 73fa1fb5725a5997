/*
 * Holds the full detail record of one meeting and moves it between Android components as a
 * Parcelable, carrying nested member, attachment and summary lists. Data enters through the Parcel
 * constructor or readFromParcel, which both read fields in exactly the order writeToParcel writes
 * them, while the lists are rebuilt through each element type's CREATOR. Beyond plain getters, a
 * few helpers derive display text and lookups from the member data: joined member names, an
 * invitation and confirmation text, the current user's own member entry, and a role check for a
 * given user id.
 */
package com.selsatra.model_video_meeting.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_operation.response.AuthUserInfoResp;

import java.util.ArrayList;
import java.util.List;

public class MeetingDetailInfo implements Parcelable {
    private String business_id;
    private int kind;
    private String subject;
    private String meeting_id;
    private String meeting_pwd;
    private boolean has_lock;
    private String number;
    private int record_mode;
    private boolean is_live;
    private int duration;
    private String duration_desc;
    private String start_time;
    private String end_time;
    private String meeting_start_time;
    private String meeting_end_time;
    private String day_desc;
    private String month_desc;
    private String year_desc;
    private String date_desc;
    private String hour_span_desc;
    private String chairman_user_id;
    private String chairman_name;
    private String chairman_phone;
    private String remark;
    private String live_url;
    private int meeting_company;
    private int source_system;
    private String meeting_type_code;
    private String meeting_type_name;
    private boolean is_periodic;
    private String periodic_business_id;
    private int periodic_type;
    private String periodic_type_desc;
    private int period;
    private int attach_count;
    private int meeting_source;
    private int state;
    private String state_desc;
    /**
     * The three lists can be null after construction; the size and member helpers test them with
     * CollectionVerify.isNotEmpty first, while the plain getters hand back the stored list
     * reference itself.
     */
    private ArrayList<MeetingDetailMember> member_list;
    private ArrayList<MeetingAttchmentsDto> attachments;
    private ArrayList<MeetingSummaries> summaries;

    /**
     * The no-argument constructor leaves every field at its default, so strings and lists stay
     * null and numbers 0 until something fills them.
     */
    public MeetingDetailInfo() {
    }

    /**
     * Fields are read in the same sequence writeToParcel writes them. A change of order, type or
     * count on one side must be mirrored here and in readFromParcel, or every later field reads
     * shifted data.
     */
    public MeetingDetailInfo(Parcel in) {
        business_id = in.readString();
        kind = in.readInt();
        subject = in.readString();
        meeting_id = in.readString();
        meeting_pwd = in.readString();
        // Booleans arrive as one byte, and any nonzero byte reads as true.
        has_lock = in.readByte() != 0;
        number = in.readString();
        record_mode = in.readInt();
        is_live = in.readByte() != 0;
        duration = in.readInt();
        duration_desc = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        meeting_start_time = in.readString();
        meeting_end_time = in.readString();
        day_desc = in.readString();
        month_desc = in.readString();
        year_desc = in.readString();
        date_desc = in.readString();
        hour_span_desc = in.readString();
        chairman_user_id = in.readString();
        chairman_name = in.readString();
        chairman_phone = in.readString();
        remark = in.readString();
        live_url = in.readString();
        meeting_company = in.readInt();
        source_system = in.readInt();
        meeting_type_code = in.readString();
        meeting_type_name = in.readString();
        is_periodic = in.readByte() != 0;
        periodic_business_id = in.readString();
        periodic_type = in.readInt();
        periodic_type_desc = in.readString();
        period = in.readInt();
        attach_count = in.readInt();
        meeting_source = in.readInt();
        state = in.readInt();
        state_desc = in.readString();
        // Each list is rebuilt with its element type's CREATOR, and a list that was written as
        // null comes back as null rather than empty.
        member_list = in.createTypedArrayList(MeetingDetailMember.CREATOR);
        attachments = in.createTypedArrayList(MeetingAttchmentsDto.CREATOR);
        summaries = in.createTypedArrayList(MeetingSummaries.CREATOR);
    }

    /**
     * The Android framework looks up this static CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<MeetingDetailInfo> CREATOR = new Creator<MeetingDetailInfo>() {
        @Override
        public MeetingDetailInfo createFromParcel(Parcel in) {
            return new MeetingDetailInfo(in);
        }

        @Override
        public MeetingDetailInfo[] newArray(int size) {
            return new MeetingDetailInfo[size];
        }
    };

    public int getAttach_count() {
        return attach_count;
    }

    public ArrayList<MeetingAttchmentsDto> getAttachments() {
        return attachments;
    }

    /**
     * Gives the size of attachments, or 0 when CollectionVerify.isNotEmpty rejects the list. It
     * counts the list itself rather than reading attach_count, so the two values can differ.
     */
    public int getAttachmentsSize() {
        if (CollectionVerify.isNotEmpty(attachments)) {
            return attachments.size();
        } else {
            return 0;
        }
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getChairman_name() {
        return chairman_name;
    }

    public String getChairman_phone() {
        return chairman_phone;
    }

    public String getChairman_user_id() {
        return chairman_user_id;
    }

    public String getDate_desc() {
        return date_desc;
    }

    public String getDay_desc() {
        return day_desc;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurtion_desc() {
        return duration_desc;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getHour_span_desc() {
        return hour_span_desc;
    }

    public int getKind() {
        return kind;
    }

    public String getLive_url() {
        return live_url;
    }

    /**
     * Works on the list passed in, not on this object's attachments. With three items the count 3
     * is formatted into the document text; with no items the fixed placeholder text is returned.
     */
    public String getMeetingDataInfo(List<MeetingAttchmentsDto> meetingFileInfoesList) {
        if (CollectionVerify.isNotEmpty(meetingFileInfoesList))
            return String.format("已有%d个文档", meetingFileInfoesList.size());
        return "暂无会议资料";
    }

    /**
     * Uses the members argument rather than member_list. Members whose sign_status equals 1 are
     * counted, and both totals are formatted: for five members of whom three have status 1, the
     * text carries 5 and then 3. An empty list yields the fixed placeholder instead.
     */
    public String getMeetingMemberInfo(ArrayList<MeetingDetailMember> members) {
        if (!CollectionVerify.isNotEmpty(members)) {
            return "暂无参会人员";
        }
        int signSize = 0;
        for (MeetingDetailMember member : members) {
            if (member.getSign_status() == 1) {
                signSize++;
            }
        }
        return String.format("已邀请%d位，%d位确认参会", members.size(), signSize);
    }

    /**
     * Joins user names in list order and puts the separator only between entries, so A, B, C gives
     * A、B、C and a single member gives just that name. Returns an empty string when the list is
     * empty.
     */
    public String getMeetingMembers() {
        if (CollectionVerify.isNotEmpty(member_list)) {
            final StringBuffer nameBuff = new StringBuffer();
            for (int i = 0; i < member_list.size(); i++) {
                nameBuff.append(member_list.get(i).getUser_name());
                if (i != member_list.size() - 1) {
                    nameBuff.append("、");
                }
            }
            return nameBuff.toString();
        } else {
            return "";
        }
    }

    public int getMeeting_company() {
        return meeting_company;
    }

    public String getMeeting_end_time() {
        return meeting_end_time;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMeeting_pwd() {
        return meeting_pwd;
    }

    public int getMeeting_source() {
        return meeting_source;
    }

    public String getMeeting_start_time() {
        return meeting_start_time;
    }

    public String getMeeting_type_code() {
        return meeting_type_code;
    }

    public String getMeeting_type_name() {
        return meeting_type_name;
    }

    public ArrayList<MeetingDetailMember> getMember_list() {
        return member_list;
    }

    public String getMonth_desc() {
        return month_desc;
    }

    public String getNumber() {
        return number;
    }

    public int getPeriod() {
        return period;
    }

    public String getPeriodic_business_id() {
        return periodic_business_id;
    }

    public int getPeriodic_type() {
        return periodic_type;
    }

    public String getPeriodic_type_desc() {
        return periodic_type_desc;
    }

    public int getRecord_mode() {
        return record_mode;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Reads the stored JSON under AUTH_USER_INFO from AppPrefs, parses it into AuthUserInfoResp
     * with AppHelpers.fromJsonString, and compares that user id with each member's user_id.
     * Returns the first match, or null when the list is empty or no member matches.
     */
    public MeetingDetailMember getSelfInfo() {
        String userId = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"),
                AuthUserInfoResp.class).getUserId();
        if (CollectionVerify.isNotEmpty(member_list)) {
            for (MeetingDetailMember detailBean : member_list) {
                // userId is the receiver of equals, so a member whose user_id is null simply fails
                // to match.
                if (userId.equals(detailBean.getUser_id())) {
                    return detailBean;
                }
            }
        }
        return null;
    }

    public int getSource_system() {
        return source_system;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getState() {
        return state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getSubject() {
        return subject;
    }

    public ArrayList<MeetingSummaries> getSummaries() {
        return summaries;
    }

    public int getSummariesSize() {
        if (CollectionVerify.isNotEmpty(summaries)) {
            return summaries.size();
        } else {
            return 0;
        }
    }

    public String getYear_desc() {
        return year_desc;
    }

    /**
     * Returns true as soon as one member has meeting_role 10 or 2 and a user_id equal to userId.
     * Returns false for an empty list or when no member meets both conditions, even if the same
     * user appears with another role code.
     */
    public boolean isCompereOrSecretary(String userId) {
        if (CollectionVerify.isNotEmpty(member_list)) {
            for (MeetingDetailMember detailBean : member_list) {
                // The role test runs first, so userId.equals is only called for members whose role
                // is 10 or 2.
                if ((10 == detailBean.getMeeting_role() || 2 == detailBean.getMeeting_role()) && userId.equals(detailBean.getUser_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isHas_lock() {
        return has_lock;
    }

    public boolean isIs_live() {
        return is_live;
    }

    public boolean isIs_periodic() {
        return is_periodic;
    }

    /**
     * Refills an existing instance with the same read sequence as the Parcel constructor,
     * overwriting every field including the three lists. Keep it in step with writeToParcel as
     * well.
     */
    public void readFromParcel(Parcel in) {
        business_id = in.readString();
        kind = in.readInt();
        subject = in.readString();
        meeting_id = in.readString();
        meeting_pwd = in.readString();
        has_lock = in.readByte() != 0;
        number = in.readString();
        record_mode = in.readInt();
        is_live = in.readByte() != 0;
        duration = in.readInt();
        duration_desc = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        meeting_start_time = in.readString();
        meeting_end_time = in.readString();
        day_desc = in.readString();
        month_desc = in.readString();
        year_desc = in.readString();
        date_desc = in.readString();
        hour_span_desc = in.readString();
        chairman_user_id = in.readString();
        chairman_name = in.readString();
        chairman_phone = in.readString();
        remark = in.readString();
        live_url = in.readString();
        meeting_company = in.readInt();
        source_system = in.readInt();
        meeting_type_code = in.readString();
        meeting_type_name = in.readString();
        is_periodic = in.readByte() != 0;
        periodic_business_id = in.readString();
        periodic_type = in.readInt();
        periodic_type_desc = in.readString();
        period = in.readInt();
        attach_count = in.readInt();
        meeting_source = in.readInt();
        state = in.readInt();
        state_desc = in.readString();
        member_list = in.createTypedArrayList(MeetingDetailMember.CREATOR);
        attachments = in.createTypedArrayList(MeetingAttchmentsDto.CREATOR);
        summaries = in.createTypedArrayList(MeetingSummaries.CREATOR);
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(business_id);
        dest.writeInt(kind);
        dest.writeString(subject);
        dest.writeString(meeting_id);
        dest.writeString(meeting_pwd);
        // Each boolean is encoded as byte 1 or 0, matching the != 0 test on read.
        dest.writeByte((byte) (has_lock ? 1 : 0));
        dest.writeString(number);
        dest.writeInt(record_mode);
        dest.writeByte((byte) (is_live ? 1 : 0));
        dest.writeInt(duration);
        dest.writeString(duration_desc);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(meeting_start_time);
        dest.writeString(meeting_end_time);
        dest.writeString(day_desc);
        dest.writeString(month_desc);
        dest.writeString(year_desc);
        dest.writeString(date_desc);
        dest.writeString(hour_span_desc);
        dest.writeString(chairman_user_id);
        dest.writeString(chairman_name);
        dest.writeString(chairman_phone);
        dest.writeString(remark);
        dest.writeString(live_url);
        dest.writeInt(meeting_company);
        dest.writeInt(source_system);
        dest.writeString(meeting_type_code);
        dest.writeString(meeting_type_name);
        dest.writeByte((byte) (is_periodic ? 1 : 0));
        dest.writeString(periodic_business_id);
        dest.writeInt(periodic_type);
        dest.writeString(periodic_type_desc);
        dest.writeInt(period);
        dest.writeInt(attach_count);
        dest.writeInt(meeting_source);
        dest.writeInt(state);
        dest.writeString(state_desc);
        // Each typed list writes its elements through their own writeToParcel, and a null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(member_list);
        dest.writeTypedList(attachments);
        dest.writeTypedList(summaries);
    }
}
