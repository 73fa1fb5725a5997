/*
 * Pairs a template name, a selected flag and an int type with a list of template responses. The
 * constructor leaves that list null until a caller assigns it.
 */
package com.selsatra.common_ui_remote_collaboration.entity;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.WriteTemplateResp;

import java.util.List;

public class WriteTemplateEntity {
    public String templateName;
    public boolean selected;
    public int templateType;
    public List<WriteTemplateResp> templates;
    public WriteTemplateEntity(String templateName, boolean selected, int templateType) {
        this.templateName = templateName;
        this.selected = selected;
        this.templateType = templateType;
    }

}
