/*
 * Holds one scored evaluation: an id, content text, a total score and an ordered list of score
 * rows. Rows flagged as headers sit in the same list as scored rows. Rows are appended through
 * setEvaluateScoreItem, and the total is set separately.
 */
package com.selsatra.model_remote_collaboration.entity;

import java.util.ArrayList;
import java.util.List;

public class EvaluateScoreEntity {
    private String                   id;                      //评价id
    private String                   content;                 //评价内容
    private int                 totalScore;              //总分数
    private List<EvaluateScoreItem>  evaluateScoreItems;   //评分集合

    public String getContent() {
        return content;
    }

    /**
     * Returns null until the first setEvaluateScoreItem call. After that it returns the live list
     * in insertion order.
     */
    public List<EvaluateScoreItem> getEvaluateScoreItems() {
        return evaluateScoreItems;
    }

    public String getId() {
        return id;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Appends rather than replaces, and the first call creates the list.
     */
    public void setEvaluateScoreItem(EvaluateScoreItem evaluateScoreItem) {
        if(evaluateScoreItems == null){
            evaluateScoreItems = new ArrayList<>();
        }
        evaluateScoreItems.add(evaluateScoreItem);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stored as given; it is not derived from the items' scores.
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * 评分
     */
    public static class EvaluateScoreItem {
        private boolean mIsHeader;
        private String  mName;
        private String  mId;
        private String  mMemo;
        private int     mScore;  //得分

        /**
         * The header flag and name are fixed here. The id and score are filled in later through
         * setters, and the score stays 0 until set.
         */
        public EvaluateScoreItem(boolean mIsHeader, String mName) {
            this.mIsHeader = mIsHeader;
            this.mName = mName;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public int getScore() {
            return mScore;
        }

        public boolean isHeader() {
            return mIsHeader;
        }

        public void setId(String mId) {
            this.mId = mId;
        }

        public void setScore(int mScore) {
            this.mScore = mScore;
        }
    }
}
