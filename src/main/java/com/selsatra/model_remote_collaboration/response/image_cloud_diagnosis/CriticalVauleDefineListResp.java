/*
 * Holds one critical-value definition as plain fields with a getter and a setter for each and no
 * logic. The fields are numeric scope ids for the system instance, department and organization, a
 * section id string, the critical_value and exclude_value strings, and a remark.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class CriticalVauleDefineListResp {
    /**
     * All the id fields are primitive longs, so an unset id reads as 0 rather than null. A caller
     * checking for absence must test for 0.
     */
    private long id;
    private long system_instance_id;
    private String service_sect_id;
    private long department_id;
    private long organization_id;
    private String critical_value;
    /**
     * Stored as given next to critical_value. Nothing here parses, compares or applies the two
     * values.
     */
    private String exclude_value;
    private String remark;

    public long getId() {
        return id;
    }

    public long getSystem_instance_id() {
        return system_instance_id;
    }

    public String getService_sect_id() {
        return service_sect_id;
    }

    public long getDepartment_id() {
        return department_id;
    }

    public long getOrganization_id() {
        return organization_id;
    }

    public String getCritical_value() {
        return critical_value;
    }

    public String getExclude_value() {
        return exclude_value;
    }

    public String getRemark() {
        return remark;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSystem_instance_id(long system_instance_id) {
        this.system_instance_id = system_instance_id;
    }

    public void setService_sect_id(String service_sect_id) {
        this.service_sect_id = service_sect_id;
    }

    public void setDepartment_id(long department_id) {
        this.department_id = department_id;
    }

    public void setOrganization_id(long organization_id) {
        this.organization_id = organization_id;
    }

    public void setCritical_value(String critical_value) {
        this.critical_value = critical_value;
    }

    public void setExclude_value(String exclude_value) {
        this.exclude_value = exclude_value;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
