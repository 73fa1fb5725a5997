/*
 * Models one attention record on a process: work state, level, type, who recorded it and when, and
 * its content. Aside from id, work_state and work_state_text, every field has a setter, so a
 * record can be filled locally.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class ProcessAttentionListResp {

    private int work_state;
    private String work_state_text;
    private String id;
    /**
     * An int defaulting to 0, whereas ReportReasonResp keeps the same-named field as a nullable
     * Integer.
     */
    private int attenion_level;
    private int attention_type;
    /**
     * A long here, while ids elsewhere in these responses are strings.
     */
    private long recorder_id;
    private String recorder_name;
    private String record_time;
    private String attention_content;
    private String remark;

    public int getAttenion_level() {
        return attenion_level;
    }

    public String getAttention_content() {
        return attention_content;
    }

    public int getAttention_type() {
        return attention_type;
    }

    public String getId() {
        return id;
    }

    public String getRecord_time() {
        return record_time;
    }

    public long getRecorder_id() {
        return recorder_id;
    }

    public String getRecorder_name() {
        return recorder_name;
    }

    public String getRemark() {
        return remark;
    }

    public int getWork_state() {
        return work_state;
    }

    public String getWork_state_text() {
        return work_state_text;
    }

    /**
     * Setters accept any value, including null for the String ones; nothing is checked.
     */
    public void setAttenion_level(int attenion_level) {
        this.attenion_level = attenion_level;
    }

    public void setAttention_content(String attention_content) {
        this.attention_content = attention_content;
    }

    public void setAttention_type(int attention_type) {
        this.attention_type = attention_type;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public void setRecorder_id(long recorder_id) {
        this.recorder_id = recorder_id;
    }

    public void setRecorder_name(String recorder_name) {
        this.recorder_name = recorder_name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
