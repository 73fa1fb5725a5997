/*
 * Carries an assessment for one business id: the opinion text given at construction, plus an
 * optional list of per-item scores, each a gist id with a score string.
 */
package com.selsatra.model_remote_collaboration.request.consult;

import java.util.ArrayList;
import java.util.List;

/**
 * @description ：远程会诊评价请求实体类
 * @path ：com.selsatra.model_remote_collaboration.request.consult.AddAssessmentReq
 */
public class AddAssessmentReq {

    private long business_id;
    private String assessment_opinion;
    private Integer assessment_type;
    private List<AssessmentDetailsBean> assessment_details;

    public AddAssessmentReq(long business_id, String assessment_opinion) {
        this.business_id = business_id;
        this.assessment_opinion = assessment_opinion;
    }

    /**
     * Creates the list on the first call, so it stays null when no detail is ever added; each call
     * appends in call order, duplicates and null included.
     */
    public void setAssessment(AssessmentDetailsBean assessment) {
        if (assessment_details == null) {
            assessment_details = new ArrayList<>();
        }
        assessment_details.add(assessment);
    }

    public static class AssessmentDetailsBean {
        private String assessment_gist_id;
        private String score;

        public AssessmentDetailsBean(String assessment_gist_id, String score) {
            this.assessment_gist_id = assessment_gist_id;
            this.score = score;
        }
    }
}
