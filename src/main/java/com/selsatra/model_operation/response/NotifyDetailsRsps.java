/*
 * Holds the full detail of one notice: content, effective time window, level, publishing user,
 * recipients, attached files and several status flags. Most fields are read straight through
 * getters, and only the recipients and the content can be replaced. getUpdate_time is the
 * exception: it trims the stored timestamp to minutes for display. Fields typed as Object have no
 * declared shape, so callers must check their runtime type before casting.
 */
package com.selsatra.model_operation.response;

import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;

import java.util.ArrayList;
import java.util.List;

public class NotifyDetailsRsps {

    private int category;
    private String content;
    private String effective_time_end;
    private String effective_time_start;
    private String id;
    private int level;
    private int need_attend;
    private int message_push;
    private String publish_user_id;
    private String publish_user_name;
    private String title;
    private String type;
    private String update_time;
    /**
     * The recipient list is a concrete ArrayList that can be replaced through setRevice_users_dto.
     * The getter returns this same list, not a copy.
     */
    private ArrayList<ThirdStageUserDto> revice_users_dto;
    private Object receive_user_id_list;
    private List<FileListDTO> file_list;
    private int save_flag;

    private String type_name;
    private int short_content_display;
    private int status;
    private String source;
    private String user_message_id;
    private String system_instance_id;
    private Object effective_time;
    private Object schedule_time;
    private Object term_type;

    /**
     * One attached file's type, hash id and display name, read-only through getters.
     */
    public static class FileListDTO {

        private int file_type;
        private String hash_id;
        private String media_name;

        public int getFile_type() {
            return file_type;
        }

        public String getHash_id() {
            return hash_id;
        }

        public String getMedia_name() {
            return media_name;
        }
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public Object getEffective_time() {
        return effective_time;
    }

    public String getEffective_time_end() {
        return effective_time_end;
    }

    public String getEffective_time_start() {
        return effective_time_start;
    }

    public List<FileListDTO> getFile_list() {
        return file_list;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getMessage_push() {
        return message_push;
    }

    public int getNeed_attend() {
        return need_attend;
    }

    public String getPublish_user_id() {
        return publish_user_id;
    }

    public String getPublish_user_name() {
        return publish_user_name;
    }

    public Object getReceive_user_id_list() {
        return receive_user_id_list;
    }

    public ArrayList<ThirdStageUserDto> getRevice_users_dto() {
        return revice_users_dto;
    }

    public int getSave_flag() {
        return save_flag;
    }

    public Object getSchedule_time() {
        return schedule_time;
    }

    public int getShort_content_display() {
        return short_content_display;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getSystem_instance_id() {
        return system_instance_id;
    }

    public Object getTerm_type() {
        return term_type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    /**
     * 详情 ：时:分
     */
    public String getUpdate_time() {
        // Returns the first 16 characters when the value has at least 19. For example, a value
        // shaped yyyy-MM-dd HH:mm:ss gives yyyy-MM-dd HH:mm, dropping the seconds. A null or
        // shorter value yields an empty string, not the raw text.
        if (update_time != null && update_time.length() >= 19) {
            return update_time.substring(0, 16);
        }
        return "";
    }

    public String getUser_message_id() {
        return user_message_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setRevice_users_dto(ArrayList<ThirdStageUserDto> revice_users_dto) {
        this.revice_users_dto = revice_users_dto;
    }

}
