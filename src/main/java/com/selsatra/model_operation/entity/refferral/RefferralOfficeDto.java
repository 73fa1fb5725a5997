package com.selsatra.model_operation.entity.refferral;

/**
 * A department of the hospital system.
 */
public class RefferralOfficeDto {

    private String dept_code;
    private String dept_name;
}
