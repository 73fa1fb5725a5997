/*
 * Holds a count for one meeting type together with its code and description, and getCount turns a
 * missing (null) count into 0.
 */
package com.selsatra.model_video_meeting.response;

public class MeetingStatisticsResp {
    private Integer count;
    private String meeting_type;
    private String meeting_type_desc;

    public int getCount() {
        return count == null ? 0 : count;
    }

    public String getMeeting_type() {
        return meeting_type;
    }

    public String getMeeting_type_desc() {
        return meeting_type_desc;
    }
}
