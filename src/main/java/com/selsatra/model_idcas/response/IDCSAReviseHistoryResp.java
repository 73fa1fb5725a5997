/*
 * Holds one entry of an exam's revision history as private fields with getters; nothing in the
 * class writes the fields. getReviseTime returns result_time. The abnormal flag is returned as the
 * raw int, unlike the boolean helpers in the other exam classes.
 */
package com.selsatra.model_idcas.response;

public class IDCSAReviseHistoryResp {

    private long id;
    private String last_update;
    private String doctor_id;
    private String doctor_name;
    private String result_time;
    private int abnormal_flags;
    private String image_sight;
    private String image_diagnosis;

    public long getId() {
        return id;
    }

    public String getDoctorName() {
        return doctor_name;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getReviseTime() {
        return result_time;
    }

    public String getImage_sight() {
        return image_sight;
    }

    public String getImage_diagnosis() {
        return image_diagnosis;
    }

    public int getAbnormal_flags() {
        return abnormal_flags;
    }
}
