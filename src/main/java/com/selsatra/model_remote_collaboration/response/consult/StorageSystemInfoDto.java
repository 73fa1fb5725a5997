/*
 * Pairs a system id with one extra string. The fields are public and also have getters and
 * setters, and both routes use the same storage.
 */
package com.selsatra.model_remote_collaboration.response.consult;

public class StorageSystemInfoDto {
    public String systemId;
    public String other;

    public String getOther() {
        return other;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
