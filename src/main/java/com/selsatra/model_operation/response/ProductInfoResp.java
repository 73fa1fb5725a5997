/*
 * Read-only record of one product release: id, version, file hash and size, download link, icon,
 * description, creation time and an upgrade flag.
 */
package com.selsatra.model_operation.response;

public class ProductInfoResp {

    private String id;
    private String version;
    private String file_hash;
    private long file_size;
    /**
     * Stays false unless set; the getter follows the JavaBean "is" prefix for booleans.
     */
    private boolean upgrade_state;
    private String description;
    private String icon;
    private String download_url;
    private String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getFile_hash() {
        return file_hash;
    }

    public long getFile_size() {
        return file_size;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public boolean isUpgrade_state() {
        return upgrade_state;
    }

    /**
     * Only icon, upgrade_state and version have setters, so only these three can be changed after
     * the object is filled.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUpgrade_state(boolean upgrade_state) {
        this.upgrade_state = upgrade_state;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
