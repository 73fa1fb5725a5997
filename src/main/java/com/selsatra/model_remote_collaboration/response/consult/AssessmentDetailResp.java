/*
 * Read-only result of an assessment: an id, an opinion text and a list of template groups, each
 * holding a template name and its scored items. No setter or constructor exists, so values come
 * from outside these accessors, and business_id has no getter.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import java.util.List;

public class AssessmentDetailResp {

    private String id;
    private String assessment_opinion;
    private String business_id;

    private List<AssessmentDetailsBean> assessment_details;

    public List<AssessmentDetailsBean> getAssessmentDetails() {
        return assessment_details;
    }

    public String getAssessmentOpinion() {
        return assessment_opinion;
    }

    public String getId() {
        return id;
    }

    public static class AssessmentDetailsBean {
        private String assessment_template_name;
        private String assessment_template_id;
        private List<AssessmentDetailListBean> assessment_detail_list;

        public List<AssessmentDetailListBean> getAssessmentList() {
            return assessment_detail_list;
        }

        public String getTemplateName() {
            return assessment_template_name;
        }

        public static class AssessmentDetailListBean {

            private String assessment_gist_id;
            private String assessment_content_id;
            private String name;
            /**
             * Integer score, whereas the template's default_score is a double.
             */
            private int score;

            /**
             * Returns assessment_gist_id; assessment_content_id has no getter.
             */
            public String getId() {
                return assessment_gist_id;
            }

            public String getName() {
                return name;
            }

            public int getScore() {
                return score;
            }
        }
    }
}
