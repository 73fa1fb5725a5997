/*
 * Holds a quality-control item's content: a guide text and the marking groups that FirstStageItem
 * turns into its second-level child rows.
 */
package com.selsatra.medicalimageqc.entity.scoreTreeStage;

import java.util.List;

public class QCContentDto  {

    private String guide;
    private List<MarkingSecondStageDto> marking;

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public List<MarkingSecondStageDto> getMarking() {
        return marking;
    }

    public void setMarking(List<MarkingSecondStageDto> marking) {
        this.marking = marking;
    }

}
