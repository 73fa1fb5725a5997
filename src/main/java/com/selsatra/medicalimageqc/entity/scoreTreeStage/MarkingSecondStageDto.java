/*
 * Holds one second-level marking group: its name and its list of third-level submarkings. The
 * TreeDataType annotation makes the tree adapter render it as a SecondStageItem, which shows the
 * name and sums the submarkings' scores.
 */
package com.selsatra.medicalimageqc.entity.scoreTreeStage;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

@TreeDataType(iClass = SecondStageItem.class)
public class MarkingSecondStageDto {

    private String markingitemname;
    private boolean hassubmarking;

    public String getMarkingitemname() {
        return markingitemname;
    }

    public void setMarkingitemname(String markingitemname) {
        this.markingitemname = markingitemname;
    }

    public boolean isHassubmarking() {
        return hassubmarking;
    }

    public void setHassubmarking(boolean hassubmarking) {
        this.hassubmarking = hassubmarking;
    }

    public List<SubmarkingThirdStageDto> getSubmarking() {
        return submarking;
    }

    public void setSubmarking(List<SubmarkingThirdStageDto> submarking) {
        this.submarking = submarking;
    }

    /**
     * Each entry here is rendered as a ThirdStageItem child row.
     */
    private List<SubmarkingThirdStageDto> submarking;


}
