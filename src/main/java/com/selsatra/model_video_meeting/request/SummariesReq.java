/*
 * Summary payload whose constructor fixes business id, user id and content. title stays null until
 * setTitle is called, and no getters exist.
 */
package com.selsatra.model_video_meeting.request;

public class SummariesReq {
    private String business_id;
    private String user_id;
    private String content;
    private String title;

    public SummariesReq(String businessId, String user_id, String content) {
        this.business_id = businessId;
        this.user_id = user_id;
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
