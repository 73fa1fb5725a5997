/*
 * Wraps a list of MeetingPeriodicTypeDto entries, and the getter returns the stored list itself,
 * or null if it was never set.
 */
package com.selsatra.model_video_meeting.response;

import java.util.List;

public class SystemEnmsConfigRsps {
    private List<MeetingPeriodicTypeDto> meeting_periodic_type;

    public List<MeetingPeriodicTypeDto> getMeeting_periodic_type() {
        return meeting_periodic_type;
    }
}
