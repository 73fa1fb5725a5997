/*
 * Request that submits quality-control scores for one task and institution as a list of per-item
 * ScoreDetailDto entries. All fields are public and have setters, but only score_detail has a
 * getter, so callers read the ids by direct field access.
 */
package com.selsatra.model_quality.request;

import java.util.List;

public class TaskQcScoreReq {
    public String institution_id;
    /**
     * The setter stores the caller's list reference as given and the getter returns that same
     * reference, so later changes to the list appear in this request.
     */
    public List<ScoreDetailDto> score_detail;
    public String task_id;

    public List<ScoreDetailDto> getScore_detail() {
        return this.score_detail;
    }

    public void setInstitution_id(String institution_id) {
        this.institution_id = institution_id;
    }

    public void setScore_detail(List<ScoreDetailDto> score_detail) {
        this.score_detail = score_detail;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    /**
     * One scored item: item_score is a primitive int that defaults to 0, while score and
     * score_decucted are Integer and stay null until set, so these two can be left absent where
     * item_score cannot.
     */
    public static class ScoreDetailDto {
        public String item_name;
        public int item_score;
        public String item_uuid;
        public Integer score;
        public Integer score_decucted;
        public List<String> score_pic_ids;
        public List<String> score_pic_ids_g;
        public String score_remark;

        public String getItem_uuid() {
            return this.item_uuid;
        }

        public List<String> getScore_pic_ids() {
            return this.score_pic_ids;
        }

        public List<String> getScore_pic_ids_g() {
            return this.score_pic_ids_g;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setItem_score(int item_score) {
            this.item_score = item_score;
        }

        public void setItem_uuid(String item_uuid) {
            this.item_uuid = item_uuid;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public void setScore_decucted(Integer score_decucted) {
            this.score_decucted = score_decucted;
        }

        public void setScore_pic_ids(List<String> score_pic_ids) {
            this.score_pic_ids = score_pic_ids;
        }

        public void setScore_pic_ids_g(List<String> score_pic_ids_g) {
            this.score_pic_ids_g = score_pic_ids_g;
        }

        public void setScore_remark(String score_remark) {
            this.score_remark = score_remark;
        }
    }
}
