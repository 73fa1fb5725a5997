/*
 * Read-only view of an assessment template: its name and a list of gist entries, each with an id,
 * name and default score. No setter or constructor assigns any field, so values arrive from
 * outside these accessors.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import java.util.List;

public class AssessmentContentListResp {

    private String assessment_template_name;
    private String assessment_template_id;
    private List<AssessmentGistListBean> assessment_gist_list;

    public List<AssessmentGistListBean> getAssessmentList() {
        return assessment_gist_list;
    }

    public String getTemplateName() {
        return assessment_template_name;
    }

    public static class AssessmentGistListBean {
        private String id;
        private String gist_name;
        private String gist_code;
        /**
         * Double, unlike the int score in AssessmentDetailResp.
         */
        private double default_score;
        private String memo;
        private int sort;

        public double getDefaultScore() {
            return default_score;
        }

        public String getGistName() {
            return gist_name;
        }

        public String getId() {
            return id;
        }
    }

}
