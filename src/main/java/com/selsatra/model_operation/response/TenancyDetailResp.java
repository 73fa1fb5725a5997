/*
 * One configuration entry with key, name, type and value, tied to tenancy, institution and vendor
 * ids, plus a state.
 */
package com.selsatra.model_operation.response;

public class TenancyDetailResp {

    private String id;
    private String tenancy_id;
    private String institution_id;
    /**
     * The numeric fields are boxed Integers that start as null, so unboxing a getter's result into
     * an int without a check can throw NullPointerException.
     */
    private Integer vendor_id;
    private String config_key;
    private Integer config_type;
    private String config_value;
    private String config_name;
    private Integer state;

    public String getConfigKey() {
        return config_key;
    }

    public String getConfigName() {
        return config_name;
    }

    public Integer getConfigType() {
        return config_type;
    }

    public String getConfigValue() {
        return config_value;
    }

    public String getId() {
        return id;
    }

    public String getInstitutionId() {
        return institution_id;
    }

    public Integer getState() {
        return state;
    }

    public String getTenancyId() {
        return tenancy_id;
    }

    public Integer getVendorId() {
        return vendor_id;
    }
}
