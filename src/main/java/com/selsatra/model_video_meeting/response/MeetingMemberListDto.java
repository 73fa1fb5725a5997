/*
 * A lightweight member entry with a user id, a name and a meeting role code, reachable both as
 * public fields and through getters and setters. The two-argument constructor leaves meeting_role
 * at 0 until setMeeting_role is called.
 */
package com.selsatra.model_video_meeting.response;

public class MeetingMemberListDto {
    public String user_id;
    public String name;
    public int meeting_role;

    public MeetingMemberListDto() {
    }

    public MeetingMemberListDto(String user_id, String name) {
        this.user_id = user_id;
        this.name = name;
    }

    public int getMeeting_role() {
        return meeting_role;
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setMeeting_role(int meeting_role) {
        this.meeting_role = meeting_role;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
