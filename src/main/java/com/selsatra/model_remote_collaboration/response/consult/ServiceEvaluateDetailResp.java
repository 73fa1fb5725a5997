/*
 * Holds one evaluation of a consultation, an optional reply with its time, and a list of
 * per-dimension ratings. Each ServiceEvaluateDetailsBean refers by id to an evaluation dimension
 * and a chosen star entry, and also carries that dimension's name and a score. The outer getters
 * expose only the evaluation text and that list.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import java.util.List;

/**
 * 功能描述:会诊评价详情
 */

public class ServiceEvaluateDetailResp {


    /**
     * business_id
     * 业务id
     */
    private String business_id;

    /**
     * evaluate_content
     * 评价内容
     */
    private String evaluate_content;

    /**
     * evaluate_time
     * 评价时间
     */
    private String evaluate_time;

    /**
     * id
     * id
     */
    private String id;

    /**
     * review_content
     * 回复内容
     */
    private String review_content;

    /**
     * review_time
     * 回复时间
     */
    private String review_time;

    /**
     * service_evaluate_details
     * 评价细节
     */
    private List<ServiceEvaluateDetailsBean> service_evaluate_details;

    /**
     * user_id
     * 用户id
     */
    private String user_id;

    /**
     * user_name
     * 用户名
     */
    private String user_name;

    public String getEvaluateContent() {
        return evaluate_content;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are visible here. It
     * may be null when no details were filled in.
     */
    public List<ServiceEvaluateDetailsBean> getServiceEvaluateDetails() {
        return service_evaluate_details;
    }

    /**
     * score is a string here, while the star options in ServiceEvaluateSchemeResp carry Integer
     * scores, so comparing the two needs a conversion.
     */
    public static class ServiceEvaluateDetailsBean {
        /**
         * evaluate_dimension_id
         * 评价标准维度id
         */
        private String evaluate_dimension_id;

        /**
         * evaluate_star_id
         * 评价星级id
         */
        private String evaluate_star_id;

        /**
         * name
         * 维度名称
         */
        private String name;

        /**
         * score
         * 分数
         */
        private String score;

        public String getEvaluateDimensionId() {
            return evaluate_dimension_id;
        }

        public String getEvaluateStarId() {
            return evaluate_star_id;
        }
    }
}
