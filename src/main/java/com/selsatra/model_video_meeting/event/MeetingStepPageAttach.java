/*
 * Event object carrying a single page number, given through its constructor.
 */
package com.selsatra.model_video_meeting.event;

public class MeetingStepPageAttach {

    public MeetingStepPageAttach(int p) {
        page = p;
    }

    public int page;
}
