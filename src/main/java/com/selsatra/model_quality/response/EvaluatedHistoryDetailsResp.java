/*
 * Holds one past evaluation record: who created it and when, the highlight, question and
 * suggestion texts, an integer conclusion and a can_update flag, all private and filled through
 * the setters.
 */
package com.selsatra.model_quality.response;

public class EvaluatedHistoryDetailsResp {

    private String create_time;
    private String create_user;
    private String highlight;
    /**
     * Defaults to 0 when never set, whereas EvaluatedDetailsReq starts its conclusion at -1.
     */
    private int quality_conclusion;
    private String question;
    private String suggestion;
    /**
     * Defaults to false, so a record reads as not updatable unless setCan_update(true) is called.
     */
    private boolean can_update;

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public String getHighlight() {
        return highlight;
    }

    public int getQuality_conclusion() {
        return quality_conclusion;
    }

    public String getQuestion() {
        return question;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public boolean isCan_update() {
        return can_update;
    }

    public void setCan_update(boolean can_update) {
        this.can_update = can_update;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setQuality_conclusion(int quality_conclusion) {
        this.quality_conclusion = quality_conclusion;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
