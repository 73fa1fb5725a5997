package com.selsatra.model_operation.response;

import java.util.HashMap;

/**
 * A cloud from the cloud directory (and from a public-cloud token). api_urls maps an address slot to
 * its address: "1" OIDC, "2" API gateway, "3" web, "4" international medical, "5" hospital report,
 * "6" document.
 */
public class CloudAddressResp {

    private long id;
    private String name;
    private String description;
    private HashMap<String, String> api_urls;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public HashMap<String, String> getApiUrls() {
        return api_urls;
    }
}
