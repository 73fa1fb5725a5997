package com.selsatra.model_operation.entity;

/**
 * The CA setting stored as JSON in a tenancy configuration value, e.g. {"CAType":1}.
 */
public class CAValueEntity {

    private int CAType;

    public int getCAType() {
        return CAType;
    }
}
