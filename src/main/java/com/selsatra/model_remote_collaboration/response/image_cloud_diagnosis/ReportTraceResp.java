/*
 * Holds one trace entry of a report: doctor, start and end times, findings, diagnosis,
 * recommendation, and status codes with their descriptions. Apart from reviseCount, the fields
 * have no setters, so they can only be filled reflectively, such as by a JSON mapper. compareTo
 * sorts entries by end_time, largest string first.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class ReportTraceResp implements Comparable<ReportTraceResp> {
    /**
     * Transient, so Java serialization skips it; it starts at 0 and changes only through
     * setReviseCount.
     */
    private transient int reviseCount;

    private String diagnosis;
    private String doctor_id;
    private String doctor_name;
    private String end_time;
    private String recommend;
    private String start_time;
    private String findings;
    private Integer forced_modify;
    private String forced_modify_desc;
    private Integer work_state;
    private String work_state_desc;

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFindings() {
        return findings;
    }

    public Integer getForced_modify() {
        return forced_modify;
    }

    public String getForced_modify_desc() {
        return forced_modify_desc;
    }

    public String getRecommend() {
        return recommend;
    }

    public int getReviseCount() {
        return reviseCount;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Maps a null work_state to 0 instead of failing when it unboxes.
     */
    public int getWork_state() {
        return work_state == null ? 0 : work_state;
    }

    public String getWork_state_desc() {
        return work_state_desc;
    }

    public void setReviseCount(int reviseCount) {
        this.reviseCount = reviseCount;
    }

    /**
     * Compares the other entry's end_time to this one's, ignoring case, which reverses the natural
     * order. For example, this "09:15" against another "10:30" gives a positive result, so the
     * 10:30 entry sorts first. The other entry's end_time must be non-null.
     */
    @Override
    public int compareTo(ReportTraceResp another) {
        return another.getEnd_time().compareToIgnoreCase(end_time);
    }
}
