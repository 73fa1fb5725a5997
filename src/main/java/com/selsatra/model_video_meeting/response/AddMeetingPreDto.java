/*
 * Pre-join result stating whether the meeting is locked and whether the user is a member, plus the
 * meeting record. The two flags have setters, while meeting has only a getter.
 */
package com.selsatra.model_video_meeting.response;

public class AddMeetingPreDto {


    private boolean has_lock;
    private boolean is_meeting_member;
    private MeetingListDto meeting;

    public MeetingListDto getMeeting() {
        return meeting;
    }

    public boolean isHas_lock() {
        return has_lock;
    }


    public void setHas_lock(boolean has_lock) {
        this.has_lock = has_lock;
    }

    public void setIs_meeting_member(boolean is_meeting_member) {
        this.is_meeting_member = is_meeting_member;
    }

    public boolean isIs_meeting_member() {
        return is_meeting_member;
    }
}
