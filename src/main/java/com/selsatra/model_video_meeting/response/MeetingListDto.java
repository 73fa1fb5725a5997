/*
 * Holds one row of a meeting list: the subject, timing text split into year, month, day, date and
 * hour-span descriptions, a duration, a single member-name string and an attachment count. It also
 * holds coded state, sign status, category and periodic type values, most of them paired with a
 * description text. It is a plain mutable bean with no parcel support and no logic. Every field
 * has a getter, and every field except duration has a setter.
 */
package com.selsatra.model_video_meeting.response;

public class MeetingListDto {
    /**
     * attach_count is only a stored number, because this class carries no attachment list to
     * count.
     */
    private int attach_count;
    private String business_id;
    private int category;
    private String date_desc;
    private String day_desc;
    /**
     * duration has a getter but no setter, so this class's methods cannot change it from its
     * default of 0.
     */
    private int duration;
    private String duration_desc;
    private String hour_span_desc;
    private String meeting_time;
    /**
     * member_names holds all names as one string, whereas MeetingDetailInfo keeps a member list
     * and joins the names itself.
     */
    private String member_names;
    private String month_desc;
    /**
     * periodic_type, sign_status and state are numeric codes, each with a separate description
     * string. Nothing here keeps a code and its description consistent, so setting one leaves the
     * other unchanged.
     */
    private int periodic_type;
    private String periodic_type_desc;
    private int sign_status;
    private String sign_status_desc;
    private int state;
    private String state_desc;
    private String subject;
    private String year_desc;

    public int getAttach_count() {
        return attach_count;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public int getCategory() {
        return category;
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

    public String getDuration_desc() {
        return duration_desc;
    }

    public String getHour_span_desc() {
        return hour_span_desc;
    }

    public String getMeeting_time() {
        return meeting_time;
    }

    public String getMember_names() {
        return member_names;
    }

    public String getMonth_desc() {
        return month_desc;
    }

    public int getPeriodic_type() {
        return periodic_type;
    }

    public String getPeriodic_type_desc() {
        return periodic_type_desc;
    }

    public int getSign_status() {
        return sign_status;
    }

    public String getSign_status_desc() {
        return sign_status_desc;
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

    public String getYear_desc() {
        return year_desc;
    }

    public void setAttach_count(int attach_count) {
        this.attach_count = attach_count;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDate_desc(String date_desc) {
        this.date_desc = date_desc;
    }

    public void setDay_desc(String day_desc) {
        this.day_desc = day_desc;
    }

    public void setDuration_desc(String duration_desc) {
        this.duration_desc = duration_desc;
    }

    public void setHour_span_desc(String hour_span_desc) {
        this.hour_span_desc = hour_span_desc;
    }

    public void setMeeting_time(String meeting_time) {
        this.meeting_time = meeting_time;
    }

    public void setMember_names(String member_names) {
        this.member_names = member_names;
    }

    public void setMonth_desc(String month_desc) {
        this.month_desc = month_desc;
    }

    public void setPeriodic_type(int periodic_type) {
        this.periodic_type = periodic_type;
    }

    public void setPeriodic_type_desc(String periodic_type_desc) {
        this.periodic_type_desc = periodic_type_desc;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

    public void setSign_status_desc(String sign_status_desc) {
        this.sign_status_desc = sign_status_desc;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setYear_desc(String year_desc) {
        this.year_desc = year_desc;
    }
}
