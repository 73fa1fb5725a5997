/*
 * Holds a consult's signing data with the consult id as a String; it starts from a diagnosis and
 * optionally the id, and the other fields are set afterward.
 */
package com.selsatra.model_remote_collaboration.request.consult;

public class ConsultCASignReq {

    /**
     * 会诊id
     */
    private String consult_id;
    /**
     * 备注
     */
    private String remark;
    /**
     * 诊断
     */
    private String diagnosis;
    /**
     * 会诊意见
     */
    private String sight;
    /**
     * 建议
     */
    private String recommend;
    /**
     * 会诊状态
     */
    private int action;


    /**
     * This constructor leaves consult_id null and action 0 until their setters run.
     */
    public ConsultCASignReq(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public int getAction() {
        return action;
    }

    public String getConsult_id() {
        return consult_id;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRemark() {
        return remark;
    }

    public String getSight() {
        return sight;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Writes consult_id; it is the only setter here whose name drops the underscore.
     */
    public void setConsultId(String consult_id) {
        this.consult_id = consult_id;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSight(String sight) {
        this.sight = sight;
    }


    /**
     * Sets both id and diagnosis in one step; remark, sight and recommend still start null.
     */
    public ConsultCASignReq(String consult_id, String diagnosis) {
        this.consult_id = consult_id;
        this.diagnosis = diagnosis;
    }
}
