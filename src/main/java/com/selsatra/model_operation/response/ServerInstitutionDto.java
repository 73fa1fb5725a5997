/*
 * Pairs an institution id with its name, both exposed read-only.
 */
package com.selsatra.model_operation.response;

public class ServerInstitutionDto {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
