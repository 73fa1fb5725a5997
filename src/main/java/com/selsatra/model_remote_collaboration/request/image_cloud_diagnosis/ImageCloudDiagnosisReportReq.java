/*
 * Mutable report body for an image cloud diagnosis. The no-argument constructor leaves the strings
 * null and the two ints at 0, and setters fill each field. Only diagnosis, findings and the
 * masculine flag have getters.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class ImageCloudDiagnosisReportReq {
    private String diagnosis;
    private String findings;
    private String hp;
    private String recommend;
    /**
     * These are plain ints, so an unset work state or flag reads as 0, unlike the boxed fields of
     * DiagnosisCASignReq.
     */
    private int work_state;
    private int masculine_flag;

    public ImageCloudDiagnosisReportReq() {
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getFindings() {
        return findings;
    }

    public int getMasculine_flag() {
        return masculine_flag;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setFindings(String findings) {
        this.findings = findings;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public void setMasculine_flag(int masculine_flag) {
        this.masculine_flag = masculine_flag;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setWork_state(int work_state) {
        this.work_state = work_state;
    }
}
