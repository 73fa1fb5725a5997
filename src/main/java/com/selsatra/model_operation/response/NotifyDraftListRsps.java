/*
 * Holds one saved draft notice for a list: id, title, content, level, source, type name and update
 * time, all read-only. Unlike NotifyDetailsRsps, the update time is returned unchanged.
 */
package com.selsatra.model_operation.response;

public class NotifyDraftListRsps {

    private String content;
    private String id;
    private int level;
    private String source;
    private String title;
    private String update_time;
    private String type_name;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

}
