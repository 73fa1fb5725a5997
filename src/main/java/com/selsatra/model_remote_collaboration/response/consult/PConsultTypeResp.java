package com.selsatra.model_remote_collaboration.response.consult;

/**
 * A pathology consultation type: name is its code, description the text shown.
 */
public class PConsultTypeResp {

    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
