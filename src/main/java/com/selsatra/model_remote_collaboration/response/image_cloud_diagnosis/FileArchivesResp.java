/*
 * Describes one archived file linked to a performed procedure: its type, uid, template content and
 * absolute path. id and performed_procedure_id are read-only primitive longs that read 0 when
 * unset. The file and content fields have setters, so callers can fill or replace them after the
 * object is built.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class FileArchivesResp {
    private long id;
    private long performed_procedure_id;
    private String file_type;
    private String file_uid;
    /**
     * Returned exactly as set. Nothing here parses or renders the template text.
     */
    private String template_content;
    private String absolute_path;

    public long getId() {
        return id;
    }

    public long getPerformed_procedure_id() {
        return performed_procedure_id;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getFile_uid() {
        return file_uid;
    }

    public String getTemplate_content() {
        return template_content;
    }

    public void setTemplate_content(String template_content) {
        this.template_content = template_content;
    }

    public String getAbsolute_path() {
        return absolute_path;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setFile_uid(String file_uid) {
        this.file_uid = file_uid;
    }

    public void setAbsolute_path(String absolute_path) {
        this.absolute_path = absolute_path;
    }
}
