package com.selsatra.model_operation.response;

public class ServiceDto {

    private String service_code;
    private String service_name;
    private int state;

    public String getService_code() {
        return service_code;
    }

    public String getService_name() {
        return service_name;
    }

    public int getState() {
        return state;
    }
}
