/*
 * Describes one scored task: creation info, full marks, total deduction, a score string, a state
 * code and a list of per-item deductions. Every numeric field is a primitive int that defaults to
 * 0 when never set. The score is held as a string, so getScore can replace an empty value with a
 * dash.
 */
package com.selsatra.model_quality.response;

import com.selsatra.common.utils.StringUtil;

import java.util.List;

public class ScoredTaskDetialDto {

    private String create_time;
    private String create_user;
    private List<DeductionListDto> deduction_details;
    /**
     * full_marks and point_deduction are stored independently; nothing here derives one from the
     * other or from the deduction list.
     */
    private int full_marks;
    private int point_deduction;
    private String score;
    /**
     * Defaults to 0 if never set.
     */
    private int state;

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    /**
     * Returns the stored list reference, or null if setDeduction_details was never called.
     */
    public List<DeductionListDto> getDeduction_details() {
        return deduction_details;
    }

    public int getFull_marks() {
        return full_marks;
    }

    public int getPoint_deduction() {
        return point_deduction;
    }

    /**
     * Returns "-" in place of the stored score whenever StringUtil.isEmpty(score) is true. A setScore
     * followed by getScore can therefore return a different value than was stored.
     */
    public String getScore() {
        return StringUtil.isEmpty(score) ? "-" : score;
    }

    public int getState() {
        return state;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setDeduction_details(List<DeductionListDto> deduction_details) {
        this.deduction_details = deduction_details;
    }

    public void setFull_marks(int full_marks) {
        this.full_marks = full_marks;
    }

    public void setPoint_deduction(int point_deduction) {
        this.point_deduction = point_deduction;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * One deducted item: item_score and score are separate ints with no check between them, and
     * pic_ids holds the list exactly as it was set.
     */
    public static class DeductionListDto {
        private String item_name;
        private int item_score;
        private List<String> pic_ids;
        private int score;
        private String score_remark;

        public String getItem_name() {
            return item_name;
        }

        public int getItem_score() {
            return item_score;
        }

        public List<String> getPic_ids() {
            return pic_ids;
        }

        public int getScore() {
            return score;
        }

        public String getScore_remark() {
            return score_remark;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setItem_score(int item_score) {
            this.item_score = item_score;
        }

        public void setPic_ids(List<String> pic_ids) {
            this.pic_ids = pic_ids;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setScore_remark(String score_remark) {
            this.score_remark = score_remark;
        }
    }
}
