/*
 * Holds one node of a writing-template tree with findings and diagnosis text, and children nests
 * further nodes of the same type. There are no setters, so the fields are filled reflectively.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

import java.util.List;

public class WriteTemplateResp {

    private long id;
    private String findings;
    private String diagnosis;
    private Integer positive;
    private long writing_template_category_id;
    private long parent_id;
    private String template_name;
    /**
     * Null when a node has none, so code that walks the tree needs a null check.
     */
    private List<WriteTemplateResp> children;
    private boolean is_template;

    public List<WriteTemplateResp> getChildren() {
        return children;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getFindings() {
        return findings;
    }

    /**
     * A null positive reads as 0.
     */
    public int getPositive() {
        return positive == null ? 0 : positive;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public boolean isTemplate() {
        return is_template;
    }
}
