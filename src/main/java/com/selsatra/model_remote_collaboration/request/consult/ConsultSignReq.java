/*
 * Holds a consult's signing data keyed by a numeric consult id, adding an assessment value to the
 * fields of the CA variant.
 */
package com.selsatra.model_remote_collaboration.request.consult;

public class ConsultSignReq {

    /**
     * 会诊id
     */
    private long consult_id;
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
     * 会诊评价
     */
    private int consult_assessment = 0;

    /**
     * Leaves consult_id at 0 and action at 0 until setConsult_id and setAction run.
     */
    public ConsultSignReq(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    /**
     * action is a primitive int, so unset it reads 0 rather than null.
     */
    public int getAction() {
        return action;
    }

    /**
     * getAssessment and setAssessment read and write the consult_assessment field, which starts at
     * 0.
     */
    public int getAssessment() {
        return consult_assessment;
    }

    public long getConsult_id() {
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

    public void setAssessment(int consult_assessment) {
        this.consult_assessment = consult_assessment;
    }

    public void setConsult_id(long consult_id) {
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
     * Sets the numeric id and diagnosis together; consult_assessment keeps its 0 default until
     * setAssessment changes it.
     */
    public ConsultSignReq(long consult_id, String diagnosis) {
        this.consult_id = consult_id;
        this.diagnosis = diagnosis;
    }
}
