/*
 * Read-only view of a created meeting: every field has a getter and none has a setter, so callers
 * can inspect the values but not alter them through this class. Times are kept as strings. state,
 * kind, record_mode, source_system and meeting_company stay raw ints, with no mapping to meanings
 * here.
 */
package com.selsatra.model_video_meeting.response;

public class CreateMeetingInfoRsps {

    private String business_id; //会议Id
    private String subject; //会议主题
    private String start_time; //会议开始时间
    private String end_time; // 会议结束时间
    private int state; //会议状态
    /**
     * An int, like the field of the same name in the join response.
     */
    private int meeting_company;
    private int source_system; //来源系统
    private int kind; //会议种类
    private int record_mode; //录制模式
    private String number; //会议序号
    private String remark; //会议备注
    private int duration; //会议持续时长
    private String chairman_name; //主持人名称
    private String chairman_phone; //主持人电话
    private String chairman_user_id; //主持人id

    private String meeting_id; //会控的会议id
    private String meeting_pwd; //会议密码
    private boolean is_live; //是否是直播间
    private String live_url; //直播流地址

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

    public int getDuration() {
        return duration;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getKind() {
        return kind;
    }

    public String getLive_url() {
        return live_url;
    }

    public int getMeeting_company() {
        return meeting_company;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMeeting_pwd() {
        return meeting_pwd;
    }

    public String getNumber() {
        return number;
    }

    public int getRecord_mode() {
        return record_mode;
    }

    public String getRemark() {
        return remark;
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

    public String getSubject() {
        return subject;
    }

    public boolean isIs_live() {
        return is_live;
    }
}
