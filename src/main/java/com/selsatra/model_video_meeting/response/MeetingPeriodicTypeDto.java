package com.selsatra.model_video_meeting.response;

/**
 * A meeting repeat type from the enums definition: its value (periodic_type) and name.
 */
public class MeetingPeriodicTypeDto {

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
