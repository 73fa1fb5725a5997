/*
 * Holds one uploaded file's path together with a parent uuid and an upload result uuid; the fields
 * are public, so the getters and setters are only one of two ways to reach the same values.
 */
package com.selsatra.model_quality.request;

public class FileUpladTempDto {
    public String parent_uuid;
    public String path;
    public String upload_result_uuid;

    public String getParent_uuid() {
        return parent_uuid;
    }

    public String getPath() {
        return path;
    }

    public String getUpload_result_uuid() {
        return upload_result_uuid;
    }

    public void setParent_uuid(String parent_uuid) {
        this.parent_uuid = parent_uuid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUpload_result_uuid(String upload_result_uuid) {
        this.upload_result_uuid = upload_result_uuid;
    }
}
