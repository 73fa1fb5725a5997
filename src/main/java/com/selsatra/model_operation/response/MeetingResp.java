/*
 * Holds the data needed to join a video meeting: participant name, account and role, room name,
 * meeting id, the meeting code in url and a settings object. MeetingSetting carries an app key and
 * its own url, which is separate from the outer url.
 */
package com.selsatra.model_operation.response;

/**
 * <b>Description</b>: 视频会议响应实体<br/>
 */
public class MeetingResp {
    private String name;
    private String account;
    private int role;
    private String room_name;
    private String meeting_id;
    private int meeting_company;
    private String url;//视频会议码
    private String pwd;//备用码
    private String pc_open_url;
    //会议设置信息
    private MeetingSetting meeting_setting;

    public String getAccount() {
        return account;
    }

    public MeetingSetting getMeetingSetting() {
        return meeting_setting;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    //会议室
    public String getRoom_name() {
        return room_name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A nested settings object; only its url can be changed after creation.
     */
    public static class MeetingSetting {
        private String app_key;
        private String url;

        public String getAppKey() {
            return app_key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
