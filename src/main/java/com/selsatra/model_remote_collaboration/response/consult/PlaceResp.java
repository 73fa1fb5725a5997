package com.selsatra.model_remote_collaboration.response.consult;

/**
 * A consultation place of a service center.
 */
public class PlaceResp {

    private String id;
    private String name;

    public String getName() {
        return name;
    }
}
