package com.selsatra.model_operation.entity;

/**
 * A consultation kind the current user may apply for.
 */
public class ConsultKindsDto {

    private String code;
    private String name;

    public String getName() {
        return name;
    }
}
