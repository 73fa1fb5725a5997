/*
 * Request body for creating a meeting, with getters for four fields and setters for most of the
 * rest. duration starts at 2880 and has no setter, and source_system has none either, so both keep
 * their initial values; source_system is 0.
 */
package com.selsatra.model_operation.request;

import java.util.List;

public class MeetingCreateReq {

    private String business_id;
    /**
     * 业务标识
     */
    private int kind;
    /**
     * 会议号类型
     */
    private int type;
    /**
     * 用户ID
     */
    private String user_id;
    /**
     * 来源系统
     */
    private int source_system;
    /**
     * 会议预约时间
     */
    private String meeting_time;
    /**
     * 会议号时长
     */
    private int duration = 2880;
    /**
     * 是否是录播会议
     */
    private int record_mode;
    /**
     * 会议群成员
     */
    private List<MemberListBean> member_list;
    /**
     * 会议标题
     */
    private String name;
    /**
     * 会议主题
     */
    private String subject;

    /**
     * 会议成员
     */
    public static class MemberListBean {

        /**
         * 成员ID
         */
        private String user_id;
        /**
         * 成员名称
         */
        private String name;
        /**
         * 会议角色
         */
        private int meeting_role;

        /**
         * A member is fixed at construction: it has no setters or getters, so it cannot be changed
         * after it is added to member_list.
         */
        public MemberListBean(String userId, String name, int meetingRole) {
            this.user_id = userId;
            this.name = name;
            this.meeting_role = meetingRole;
        }
    }

    public String getBusiness_id() {
        return business_id;
    }

    public int getKind() {
        return kind;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBusiness_id(String businessId) {
        this.business_id = businessId;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setMeeting_time(String meetingTime) {
        this.meeting_time = meetingTime;
    }

    /**
     * Stores the caller's list itself, so members added to it later are included.
     */
    public void setMember_list(List<MemberListBean> memberList) {
        this.member_list = memberList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecord_mode(int recordMode) {
        this.record_mode = recordMode;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String userId) {
        this.user_id = userId;
    }
}
