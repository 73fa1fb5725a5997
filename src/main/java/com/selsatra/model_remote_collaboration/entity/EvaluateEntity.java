/*
 * Collects an evaluation's comment text and its scored items. The comment is fixed at
 * construction, and items are appended one at a time through setEvaluateEntity.
 */
package com.selsatra.model_remote_collaboration.entity;

import java.util.ArrayList;
import java.util.List;

public class EvaluateEntity {
    private List<EvaluateItem>        evaluateItems;    //评价内容集合
    private String                    comments;          //评价内容

    public EvaluateEntity(String comments) {
        this.comments        = comments;
    }

    public String getComments(){
        return comments;
    }

    /**
     * Returns null until setEvaluateEntity has been called at least once. After that it returns
     * the live list itself, so changes the caller makes to it also change this object.
     */
    public List<EvaluateItem> getEvaluateItems(){
        return evaluateItems;
    }

    /**
     * Despite the setter name, each call appends. The first call creates the list, and duplicate
     * or null items are added as given.
     */
    public void setEvaluateEntity(EvaluateItem evaluateItem){
        if(evaluateItems == null){
            evaluateItems = new ArrayList<>();
        }
        evaluateItems.add(evaluateItem);
    }

    /**
     * 评价内容
     */
    public static class EvaluateItem {
        private String title;    //标题
        private int maxScore;    //最大分数
        private int score;       //评价分
        private String level;    //评价等级
        private String remark;   //备注



        /**
         * Sets title, maxScore, score and level, with no check that score fits within maxScore.
         */
        public EvaluateItem(String title, int maxScore, int score, String level
               ) {
            this.title = title;
            this.maxScore = maxScore;
            this.score = score;
            this.level = level;
        }

        //获取评价等级
        public String getLevel() {
            return level;
        }

        public int getMaxScore() {
            return maxScore;
        }

        //获取备注
        public String getRemark() {
            return remark;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }
    }
}
