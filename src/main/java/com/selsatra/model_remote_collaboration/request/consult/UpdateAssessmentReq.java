/*
 * Builds an assessment update: an id and an overall opinion set at construction, plus per-gist
 * scores added one at a time.
 */
package com.selsatra.model_remote_collaboration.request.consult;

import java.util.ArrayList;
import java.util.List;

public class UpdateAssessmentReq {

    private String id;
    private String assessment_opinion;

    private List<AssessmentDetailsBean> assessment_details;

    public UpdateAssessmentReq(String id, String assessment_opinion) {
        this.id = id;
        this.assessment_opinion = assessment_opinion;
    }

    /**
     * Creates the list on first use, so it stays null if no detail is ever added; each call
     * appends, and duplicates are kept, e.g. two calls with the same gist id give two entries.
     */
    public void setAssessment(AssessmentDetailsBean assessmentDetailsBean) {
        if (assessment_details == null) {
            assessment_details = new ArrayList<>();
        }
        assessment_details.add(assessmentDetailsBean);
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
