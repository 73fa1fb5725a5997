/*
 * Pairs a department's id and name with its institution's id and name; only id and name have
 * setters, so an entry built by hand leaves both institution fields null.
 */
package com.selsatra.model_operation.response;

/**
 * A department of a signed service institution.
 */
public class DeptListDto {

    private String id;
    private String name;
    private String institution_id;
    private String institution_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInstitution_id() {
        return institution_id;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
