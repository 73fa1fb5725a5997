/*
 * Holds one third-level scoring entry. Its TreeDataType annotation renders it as a ThirdStageItem
 * row, and the same object is handed to ScoreDetailDialog when the row is tapped. Every value,
 * including the scores, is kept as a string.
 */
package com.selsatra.medicalimageqc.entity.scoreTreeStage;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

@TreeDataType(iClass = ThirdStageItem.class)
public class SubmarkingThirdStageDto {

    private String submarkingitemname;
    private String submarkingmethod;
    /**
     * ThirdStageItem shows this text as is next to the title, without parsing it.
     */
    private String submarkingvalue;
    /**
     * The entered score; blank means not scored and shows "-". Parent rows parse it with
     * Integer.parseInt and skip it when parsing fails, so "3.5" adds nothing.
     */
    private String actualScore;
    private String note;
    private String imageType;
    /**
     * A non-empty list makes ThirdStageItem show its image tag, while null or empty hides it.
     */
    private List<String> images;

    public String getSubmarkingitemname() {
        return submarkingitemname;
    }

    public void setSubmarkingitemname(String submarkingitemname) {
        this.submarkingitemname = submarkingitemname;
    }

    public String getSubmarkingmethod() {
        return submarkingmethod;
    }

    public void setSubmarkingmethod(String submarkingmethod) {
        this.submarkingmethod = submarkingmethod;
    }

    public String getSubmarkingvalue() {
        return submarkingvalue;
    }

    public void setSubmarkingvalue(String submarkingvalue) {
        this.submarkingvalue = submarkingvalue;
    }

    public String getActualScore() {
        return actualScore;
    }

    public void setActualScore(String actualScore) {
        this.actualScore = actualScore;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

}
