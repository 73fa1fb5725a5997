/*
 * Describes one SMS template by id, code, name, text content, charge mode and system value.
 */
package com.selsatra.model_operation.response;

import java.util.List;

public class SMSTemplateResp {

    private int charge_mode;
    private String code;
    private String content;
    private int id;
    private String name;
    /**
     * kinds has no getter, so these values cannot be read through this class's methods.
     */
    private List<Integer> kinds;
    private int system;

    public int getCharge_mode() {
        return charge_mode;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSystem() {
        return system;
    }
}
