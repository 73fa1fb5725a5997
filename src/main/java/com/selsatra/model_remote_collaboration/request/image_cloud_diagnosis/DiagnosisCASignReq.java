/*
 * Request for signing a diagnosis, built by one of two constructors. One takes only the diagnosis
 * id and a verify flag; the other takes the id with findings, diagnosis text, a masculine flag and
 * a work state. The numeric and flag fields are boxed, so any field not set stays null rather than
 * 0 or false, which keeps an unset value distinct from a zero. Getters and setters cover every
 * field except is_verify.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class DiagnosisCASignReq {

    private String diagnosis;
    private String findings;
    private Integer masculine_flag;
    private String performed_procedure_id;

    private String rich_diagnosis;
    private String rich_findings;

    private String id;

    private Integer work_state;

    private String recommend;

    private Integer action;

    private Boolean is_verify;

    /**
     * Sets only id and is_verify; findings, diagnosis, work_state and the other fields stay null.
     */
    public DiagnosisCASignReq(String diagnosisId, boolean is_verify){
        id = diagnosisId;
        this.is_verify = is_verify;
    }

    /**
     * The same diagnosisId fills both id and performed_procedure_id, so they match until a setter
     * changes one. The int arguments are boxed, and is_verify stays null.
     */
    public DiagnosisCASignReq(String diagnosisId, String findings, String diagnosis, int masculine_flag, int work_state){
        this.id = diagnosisId;
        this.performed_procedure_id = diagnosisId;
        this.findings = findings;
        this.diagnosis = diagnosis;
        this.masculine_flag = masculine_flag;
        this.work_state = work_state;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getFindings() {
        return findings;
    }

    public void setFindings(String findings) {
        this.findings = findings;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getMasculine_flag() {
        return masculine_flag;
    }

    public void setMasculine_flag(Integer masculine_flag) {
        this.masculine_flag = masculine_flag;
    }

    public String getPerformed_procedure_id() {
        return performed_procedure_id;
    }

    public void setPerformed_procedure_id(String performed_procedure_id) {
        this.performed_procedure_id = performed_procedure_id;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getRich_diagnosis() {
        return rich_diagnosis;
    }

    public void setRich_diagnosis(String rich_diagnosis) {
        this.rich_diagnosis = rich_diagnosis;
    }

    public String getRich_findings() {
        return rich_findings;
    }

    public void setRich_findings(String rich_findings) {
        this.rich_findings = rich_findings;
    }

    public Integer getWork_state() {
        return work_state;
    }

    public void setWork_state(Integer work_state) {
        this.work_state = work_state;
    }
}
