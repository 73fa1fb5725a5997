/*
 * Holds an office's id, name, code, system type and int type. The five-argument constructor fills
 * all of them at once, while setters exist only for id, name and system type, so code and type
 * keep their constructed values.
 */
package com.selsatra.model_operation.response;

/**
 * A department (office) of an institution.
 */
public class OfficeResp {

    private String id;
    private String name;
    private String code;
    private String system_type;
    private int type;

    /**
     * Leaves every string null and type at 0.
     */
    public OfficeResp() {
    }

    public OfficeResp(String id, String name, String code, String system_type, int type) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.system_type = system_type;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getSystem_type() {
        return system_type;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }
}
