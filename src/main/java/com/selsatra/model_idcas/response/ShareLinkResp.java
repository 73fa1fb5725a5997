/*
 * Holds one url string, readable through its getter and never assigned here.
 */
package com.selsatra.model_idcas.response;

public class ShareLinkResp {
    private String url;

    public String getUrl() {
        return url;
    }
}
