/*
 * Mutable request for creating a meeting, filled through public fields or setters before it is
 * sent. Most setters store their argument unchanged; setPeriod alone derives a value, turning a
 * timestamp into the weekday or month day a periodic meeting repeats on. type starts at 1, kind at
 * 0 and meeting_source at "1", so callers only need to set these to change them. The field
 * comments split the time fields between periodic and non-periodic meetings, and nothing in this
 * class checks that the matching ones are filled.
 */
package com.selsatra.model_video_meeting.request;

import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model_video_meeting.response.MeetingAttchmentsDto;
import com.selsatra.model_video_meeting.response.MeetingMemberListDto;

import java.util.Calendar;
import java.util.List;

public class CreateMeetingQ {

    public String tenancy_id;
    //会议主题
    public String subject;
    //会议成员
    public List<MeetingMemberListDto> member_list;
    //是否周期性会议
    public boolean is_periodic;
    /**
     * Stays 1 unless setType is called.
     */
    public int type = 1;
    /**
     * Stays 0 until setCategory is called.
     */
    public int category;
    public String user_id;
    //会议名称
    public String name;
    //周期性会议类型
    public int periodic_type;
    //会议种类
    public int kind = 0;
    //非周期性会议必传
    public String meeting_time;
    //周期性会议必传
    public String period_start_time;
    //周期性会议必传
    public String period_end_time;
    //周期性会议的执行日期：按周为星期几，按月为几号
    public int period;
    //会议来源
    public String meeting_source = "1";
    //会议类型
    public String meeting_type_code;
    //会议密码
    public String meeting_pwd;
    //会议附件
    public List<MeetingAttchmentsDto> attchments;
    //需要上传的图片
    public List<ImageItem> tempImages;
    //会议持续时长
    public int duration;
    //用户所在机构ID
    public String institution_id;
    public String business_id;

    public List<MeetingAttchmentsDto> getAttchments() {
        return attchments;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public int getCategory() {
        return category;
    }

    public String getMeeting_pwd() {
        return meeting_pwd;
    }

    public List<ImageItem> getTempImages() {
        return tempImages;
    }

    public String getTenancy_id() {
        return tenancy_id;
    }

    public void setAttchments(List<MeetingAttchmentsDto> attchments) {
        this.attchments = attchments;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInstitution_id(String institution_id) {
        this.institution_id = institution_id;
    }

    public void setIs_periodic(boolean is_periodic) {
        this.is_periodic = is_periodic;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setMeeting_pwd(String meeting_pwd) {
        this.meeting_pwd = meeting_pwd;
    }

    public void setMeeting_source(String meeting_source) {
        this.meeting_source = meeting_source;
    }

    public void setMeeting_time(String meeting_time) {
        this.meeting_time = meeting_time;
    }

    public void setMeeting_type_code(String meeting_type_code) {
        this.meeting_type_code = meeting_type_code;
    }

    public void setMember_list(List<MeetingMemberListDto> member_list) {
        this.member_list = member_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Derives period from a period type and a millisecond timestamp, read in the default time zone
     * through Calendar.getInstance(). Types 3 and 4 give 1 for Monday up to 7 for Sunday, type 5
     * gives the day of the month, and any other type gives 0.
     */
    public void setPeriod(int periodType, long selectTime) {

        switch (periodType) {

            //按周
            case 3:
            case 4:

                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(selectTime);
                int selectWeek = instance.get(Calendar.DAY_OF_WEEK);

                // Calendar numbers Sunday as 1 and Monday as 2, so subtracting one gives Monday 1
                // through Saturday 6, and Sunday is mapped to 7 rather than 0. Example: a
                // Wednesday timestamp yields DAY_OF_WEEK 4, which is stored as 3.
                if (selectWeek == Calendar.SUNDAY) {
                    this.period = 7;
                } else {
                    this.period = selectWeek - 1;
                }

                break;

            //每月
            case 5:

                // The Calendar variable declared in the weekly case is reused here, because all
                // cases of a switch share one scope. Example: a timestamp on the 31st stores 31.
                instance = Calendar.getInstance();
                instance.setTimeInMillis(selectTime);
                int selectMonth = instance.get(Calendar.DAY_OF_MONTH);
                this.period = selectMonth;

                break;

            default:
                // Any other type, including a non-periodic one, resets period to 0 and overwrites
                // any earlier value.
                this.period = 0;
        }
    }

    public void setPeriod_end_time(String period_end_time) {
        this.period_end_time = period_end_time;
    }

    public void setPeriod_start_time(String period_start_time) {
        this.period_start_time = period_start_time;
    }

    public void setPeriodic_type(int periodic_type) {
        this.periodic_type = periodic_type;
    }


    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTempImages(List<ImageItem> needUploadImages) {
        this.tempImages = needUploadImages;
    }


    public void setTenancy_id(String tenancy_id) {
        this.tenancy_id = tenancy_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
