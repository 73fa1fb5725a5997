/*
 * Carries a service evaluation for one business id: a type fixed at construction, optional free
 * text and a list of dimension-to-star pairs.
 */
package com.selsatra.model_remote_collaboration.request.consult;

import java.util.ArrayList;
import java.util.List;

/**
 * @description ：远程会诊服务评价请求实体类
 * @path ：com.selsatra.model_remote_collaboration.request.consult.AddServiceEvaluateReq
 */
public class AddServiceEvaluateReq {

    private long business_id;
    private String evaluate_content;
    private Integer evaluate_type;
    private List<com.selsatra.model_remote_collaboration.request.consult.AddServiceEvaluateReq.ServiceEvaluateDetailsBean> service_evaluate_details;

    /**
     * The int evaluate_type is boxed into the Integer field, so it is never null after
     * construction.
     */
    public AddServiceEvaluateReq(long business_id, int evaluate_type) {
        this.business_id = business_id;
        this.evaluate_type = evaluate_type;
    }

    public void setEvaluateContent(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    /**
     * Creates the list on the first call and appends each bean in call order; with no call the
     * list stays null, and a null argument is stored as an entry.
     */
    public void setServiceEvaluateDetailsBean(com.selsatra.model_remote_collaboration.request.consult.AddServiceEvaluateReq.ServiceEvaluateDetailsBean service_evaluate_details_bean) {
        if (service_evaluate_details == null) {
            service_evaluate_details = new ArrayList<>();
        }
        service_evaluate_details.add(service_evaluate_details_bean);
    }


    /**
     * Pairs can be built empty and filled by the two setters, or given both ids at once through
     * the two-argument constructor.
     */
    public static class ServiceEvaluateDetailsBean {
        public ServiceEvaluateDetailsBean() {
        }

        public void setEvaluateDimensionId(String evaluate_dimension_id) {
            this.evaluate_dimension_id = evaluate_dimension_id;
        }

        public void setEvaluateStarId(String evaluate_star_id) {
            this.evaluate_star_id = evaluate_star_id;
        }

        public ServiceEvaluateDetailsBean(String evaluate_dimension_id, String evaluate_star_id) {
            this.evaluate_dimension_id = evaluate_dimension_id;
            this.evaluate_star_id = evaluate_star_id;
        }

        private String evaluate_dimension_id;
        private String evaluate_star_id;
    }
}
