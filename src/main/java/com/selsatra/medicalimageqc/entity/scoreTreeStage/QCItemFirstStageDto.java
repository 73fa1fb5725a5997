/*
 * Holds one top-level quality-control item, which the TreeDataType annotation renders as a
 * FirstStageItem row. Scores and weights are kept as strings. The row shows the name with
 * qctotalscore in parentheses and builds its children from the marking groups in qccontent.
 */
package com.selsatra.medicalimageqc.entity.scoreTreeStage;

import com.baozi.treerecyclerview.annotation.TreeDataType;

@TreeDataType(iClass = FirstStageItem.class, bindField = "type")
public class QCItemFirstStageDto  {

    private String examinetype;
    private String qccode;
    private String qcitemname;
    private String qcitemdesciption;
    private String qcweights;
    /**
     * Shown as is and never parsed, so any text, including null, appears inside the parentheses.
     */
    private String qctotalscore;
    /**
     * FirstStageItem builds its child rows from this without a null check, while binding skips a
     * null value and shows "-" as the score.
     */
    private QCContentDto qccontent;

    public String getExaminetype() {
        return examinetype;
    }

    public void setExaminetype(String examinetype) {
        this.examinetype = examinetype;
    }

    public String getQccode() {
        return qccode;
    }

    public void setQccode(String qccode) {
        this.qccode = qccode;
    }

    public String getQcitemname() {
        return qcitemname;
    }

    public void setQcitemname(String qcitemname) {
        this.qcitemname = qcitemname;
    }

    public String getQcitemdesciption() {
        return qcitemdesciption;
    }

    public void setQcitemdesciption(String qcitemdesciption) {
        this.qcitemdesciption = qcitemdesciption;
    }

    public String getQcweights() {
        return qcweights;
    }

    public void setQcweights(String qcweights) {
        this.qcweights = qcweights;
    }

    public String getQctotalscore() {
        return qctotalscore;
    }

    public void setQctotalscore(String qctotalscore) {
        this.qctotalscore = qctotalscore;
    }

    public QCContentDto getQccontent() {
        return qccontent;
    }

    public void setQccontent(QCContentDto qccontent) {
        this.qccontent = qccontent;
    }

}
