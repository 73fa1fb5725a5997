/*
 * Response carrying what is needed to enter a meeting room. Every top-level field is private with
 * only a getter, so code holding the object cannot change these values through this class. The
 * nested MeetingSettingDTO groups an app key with its own url.
 */
package com.selsatra.model_video_meeting.response;

public class AddMeetingRsps {


    private String pwd;
    private String account;
    private String url;
    private String meeting_id;
    private String subject;
    /**
     * role and meeting_company are kept as raw ints, and this class gives them no meaning or
     * mapping.
     */
    private int role;
    private String room_name;
    private String name;
    //会议方
    private int meeting_company;
    private MeetingSettingDTO meeting_setting;

    public String getAccount() {
        return account;
    }

    public int getMeeting_company() {
        return meeting_company;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public MeetingSettingDTO getMeeting_setting() {
        return meeting_setting;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }

    public int getRole() {
        return role;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Static nested, so it can be built without an outer instance. Its url is a separate value
     * from the outer url field and can differ from it.
     */
    public static class MeetingSettingDTO {

        private String app_key;
        private String url;

        public String getApp_key() {
            return app_key;
        }

        public String getUrl() {
            return url;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
