/*
 * Holds a meeting's participant choices: hasSelect carries full person records, while stationary
 * carries plain strings for the fixed members. Both are lists exposed through public fields and
 * matching accessors.
 */
package com.selsatra.model_video_meeting.request;

import com.selsatra.model_operation.response.DoctorInfoResp;

import java.util.ArrayList;

public class MeetingPersons {

    public ArrayList<DoctorInfoResp> hasSelect;
    //固定人员
    public ArrayList<String> stationary;

    public ArrayList<DoctorInfoResp> getHasSelect() {
        return hasSelect;
    }

    public ArrayList<String> getStationary() {
        return stationary;
    }

    public void setHasSelect(ArrayList<DoctorInfoResp> hasSelect) {
        this.hasSelect = hasSelect;
    }

    public void setStationary(ArrayList<String> stationary) {
        this.stationary = stationary;
    }
}
