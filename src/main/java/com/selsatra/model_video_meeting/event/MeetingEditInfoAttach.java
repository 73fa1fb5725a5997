/*
 * Event type with no fields; only its class identifies the event.
 */
package com.selsatra.model_video_meeting.event;

public class MeetingEditInfoAttach {

}
