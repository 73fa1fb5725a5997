/*
 * Holds one office entry of a list: office and institution ids and names, a doctor count and
 * service tags. The ids, name and institution name have setters, while the doctor count and tags
 * are read-only.
 */
package com.selsatra.model_operation.response;

import java.util.List;

public class InstitutionListDto {

    /**
     * id	String	科室ID
     * doctor_count	int	医生数
     * institution_id	String	机构ID
     * name	String	科室名称
     */

    private String id;
    private String institution_id;
    private int doctor_count;
    private String institution_name;
    private String name;
    private List<String> service_tags;

    public int getDoctor_count() {
        return doctor_count;
    }

    public String getId() {
        return id;
    }

    public String getInstitution_id() {
        return institution_id;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, not a copy, and is null when no tags were set.
     */
    public List<String> getService_tags() {
        return service_tags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstitution_id(String institution_id) {
        this.institution_id = institution_id;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
