/*
 * Request body for one evaluation entry: the task and institution ids are fixed in the
 * constructor, and the text fields and the integer conclusion are filled in through setters before
 * the object is sent.
 */
package com.selsatra.model_quality.request;

public class EvaluatedDetailsReq {

    private String highlight;
    private String institution_id;
    private String question;
    /**
     * Starts at -1, not 0, so a request whose setResultTag was never called carries -1; being a
     * primitive int, it can never be null.
     */
    private int quality_conclusion = -1;
    private String suggestion;
    private String task_id;

    public EvaluatedDetailsReq(String task_id, String institution_id) {
        this.task_id = task_id;
        this.institution_id = institution_id;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getInstitution_id() {
        return institution_id;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * The getResultTag/setResultTag pair reads and writes the quality_conclusion field, so the
     * accessor name and the field name differ.
     */
    public int getResultTag() {
        return quality_conclusion;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setInstitution_id(String institution_id) {
        this.institution_id = institution_id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setResultTag(int quality_conclusion) {
        this.quality_conclusion = quality_conclusion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
}
