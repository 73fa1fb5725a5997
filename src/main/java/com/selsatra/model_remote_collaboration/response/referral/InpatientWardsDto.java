/*
 * Read-only holder for one ward entry's department code, department name and item name. It has no
 * setters or constructor, so the fields stay null unless they are filled reflectively, such as by
 * a JSON mapper.
 */
package com.selsatra.model_remote_collaboration.response.referral;

public class InpatientWardsDto {
    private String dept_code;
    private String dept_name;
    private String item_name;

    public String getDept_code() {
        return dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getItem_name() {
        return item_name;
    }
}
