package com.selsatra.model_operation.response;

import java.util.List;

/**
 * The token endpoint's answer (not enveloped). expires_in is added to the current time in ms by
 * the callers. clouds is filled only by the public cloud's client token.
 */
public class OIDCTokenResp {

    private String access_token;
    private String token_type;
    private long expires_in;
    private String refresh_token;
    private List<CloudAddressResp> clouds;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public List<CloudAddressResp> getClouds() {
        return clouds;
    }
}
