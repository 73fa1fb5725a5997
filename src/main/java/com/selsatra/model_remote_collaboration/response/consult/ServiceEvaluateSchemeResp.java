/*
 * Describes an evaluation scheme: flags for which kinds of feedback it allows, plus a two-level
 * structure of dimensions, each with its own list of star options. A caller walks
 * getEvaluateDimensions, then each dimension's getEvaluateStars, to reach the choices and their
 * scores. EvaluateStarsBean is declared directly in the outer class, but in this code it is only
 * reached through a dimension's list.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import java.util.List;

/**
 * 功能描述 :会诊评价标准
 */

public class ServiceEvaluateSchemeResp {


    /**
     * evaluate_dimensions
     * 评价维度
     */
    private List<EvaluateDimensionsBean> evaluate_dimensions;

    /**
     * scheme_code
     * 评价方案编码
     */
    private String scheme_code;

    /**
     * scheme_name
     * 评价方案名称
     */
    private String scheme_name;

    /**
     * support_picture
     * 是否支持评价图片
     */
    private Boolean support_picture;

    /**
     * support_review
     * 是否支持回复评价
     */
    private Boolean support_review;

    /**
     * support_text
     * 是否支持评价文字
     */
    private Boolean support_text;


    /**
     * Returns the stored list directly, and it may be null, so callers check it before iterating.
     */
    public List<EvaluateDimensionsBean> getEvaluateDimensions() {
        return evaluate_dimensions;
    }

    public static class EvaluateDimensionsBean {

        /**
         * default_score is a boxed Integer and may be null. Unboxing it without a check throws
         * NullPointerException.
         */
        public Integer getDefaultScore() {
            return default_score;
        }

        public String getDimensionName() {
            return dimension_name;
        }

        /**
         * Returns the dimension's own list of star options as stored, possibly null.
         */
        public List<EvaluateStarsBean> getEvaluateStars() {
            return evaluate_stars;
        }



        /**
         * default_score
         * 默认分数
         */
        private Integer default_score;

        /**
         * id
         * id
         */
        private String id;

        public String getId() {
            return id;
        }

        /**
         * dimension_code
         * 维度编码
         */
        private String dimension_code;

        /**
         * dimension_name
         * 维度名称
         */
        private String dimension_name;

        /**
         * evaluate_stars
         * 评价星级
         */
        private List<EvaluateStarsBean> evaluate_stars;

        /**
         * memo
         * 描述
         */
        private String memo;

        public String getMemo() {
            return memo;
        }


    }

    public static class EvaluateStarsBean {
        /**
         * evaluate_option
         * 评价选项
         */
        private String evaluate_option;
        /**
         * id
         * id
         */
        private String id;

        /**
         * name
         * 名称
         */
        private String name;

        /**
         * score
         * 分数
         */
        private Integer score;

        /**
         * star
         * 星级
         */
        private Integer star;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * score and star are separate Integers, and either may be null.
         */
        public Integer getScore() {
            return score;
        }

        public Integer getStar() {
            return star;
        }



    }
}
