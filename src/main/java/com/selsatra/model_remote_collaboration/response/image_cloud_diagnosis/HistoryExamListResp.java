/*
 * Holds one row of an exam history list. The row carries the exam item, the requesting department,
 * the id and name for each result role, the end times of each stage, findings, recommendation,
 * diagnosis and work state. Every field is read-only except diagnosis, whose setter lets callers
 * replace the text.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class HistoryExamListResp {

    private long id;
    private String examination_item_name;
    private String request_dept_name;
    /**
     * masculine_flag is a primitive int, so an absent value reads as 0. Nothing here interprets
     * its values.
     */
    private int masculine_flag;
    private String service_sect_id;
    private String preliminary_end_time;
    /**
     * Each result role keeps a long id beside a name string. An unset id reads as 0 while an unset
     * name reads as null, so a caller must check each one in its own way.
     */
    private long result_assistant_id;
    private String result_assistant_name;
    private long result_principal_id;
    private String result_principal_name;
    /**
     * The stage end times are kept as raw strings. Nothing here parses or orders them, so any
     * comparison between stages is left to callers.
     */
    private String observation_end_time;
    private long result_revise_id;
    private String result_revise_name;
    private String audit_end_time;
    private String revised_end_time;
    private String observations_org_name;
    private String provider_name;
    private String exam_item_category;
    private String patient_class;
    private String findings;
    private String recommend;
    private String diagnosis;
    /**
     * work_state is the numeric state and work_state_text its display text. They are stored
     * independently and nothing here checks that they agree.
     */
    private int work_state;
    private String work_state_text;
    public String getAudit_end_time() {
        return audit_end_time;
    }

    public long getId() {
        return id;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getExamination_item_name() {
        return examination_item_name;
    }

    public String getRequest_dept_name() {
        return request_dept_name;
    }

    public int getMasculine_flag() {
        return masculine_flag;
    }

    public String getService_sect_id() {
        return service_sect_id;
    }

    public String getPreliminary_end_time() {
        return preliminary_end_time;
    }

    public long getResult_assistant_id() {
        return result_assistant_id;
    }

    public String getResult_assistant_name() {
        return result_assistant_name;
    }

    public long getResult_principal_id() {
        return result_principal_id;
    }

    public String getResult_principal_name() {
        return result_principal_name;
    }

    public String getObservation_end_time() {
        return observation_end_time;
    }

    public long getResult_revise_id() {
        return result_revise_id;
    }

    public String getResult_revise_name() {
        return result_revise_name;
    }

    public String getRevised_end_time() {
        return revised_end_time;
    }

    public String getObservations_org_name() {
        return observations_org_name;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public String getExam_item_category() {
        return exam_item_category;
    }

    public String getPatient_class() {
        return patient_class;
    }

    public String getFindings() {
        return findings;
    }

    public String getRecommend() {
        return recommend;
    }

    public int getWork_state() {
        return work_state;
    }

    public String getWork_state_text() {
        return work_state_text;
    }
}
