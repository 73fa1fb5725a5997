/*
 * Holds the reason shown for a report, with its level, type, recorder, time and content. Only
 * content, time and recorder name have getters.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class ReportReasonResp {

    private String attenion_level_desc;
    /**
     * A boxed Integer, so the field can be null when no level was supplied.
     */
    private Integer attenion_level;
    private int attention_type;
    private String attention_type_desc;
    private String recorder_name;
    private String record_time;
    private String attention_content;

    public String getAttention_content() {
        return attention_content;
    }

    public String getRecord_time() {
        return record_time;
    }

    public String getRecorder_name() {
        return recorder_name;
    }
}
