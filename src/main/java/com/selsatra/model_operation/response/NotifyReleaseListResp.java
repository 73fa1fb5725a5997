/*
 * Holds one row of a notice list: category and type names, content, display and receive times, top
 * and self flags, read, receive and reply counts, and the publisher's card. Numeric and flag
 * fields are boxed, so any of them can be null and their getters return that null. getContent is
 * the only getter that alters its value, normalizing line breaks for display. The setters let a
 * row be adjusted locally.
 */
package com.selsatra.model_operation.response;

import com.selsatra.common.utils.StringUtil;

public class NotifyReleaseListResp {
    /**
     * Boxed like the other numeric fields here; assigning a null result to an int throws
     * NullPointerException.
     */
    private Integer category;
    private String category_name;//类型
    private String content;
    private String display_time;
    private String id;
    private Integer is_top;//是否置顶
    private Boolean is_self;
    private Integer leave_count;//回复条数
    private Integer level;
    private String message_id;
    private Integer need_attend;//需要回复
    private Integer read_status;//读取状态 已读 未读
    private Integer read_count;
    private Integer receive_count;
    private String receive_time;//接收时间
    private String receive_user_id;
    private Integer short_content_display;
    private String title;
    private String type_name;//类型中文名
    private UserCardBean user_card;

    public Integer getCategory() {
        return category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getContent() {
        // Content that StringUtil.isEmpty reports as empty becomes an empty string, so callers get
        // "" instead of null.
        if (StringUtil.isEmpty(content)) {
            return "";
        }
        // Every carriage return becomes a newline. So "a\r\nb" turns into "a\n\nb" with two
        // newlines, and a lone "\r" becomes one newline.
        return content.replace("\r", "\n");
    }

    public String getDisplay_time() {
        return display_time;
    }

    public String getId() {
        return id;
    }

    public Integer getIsTop() {
        return is_top;
    }

    /**
     * A boxed Boolean, so an unset value is null rather than false.
     */
    public Boolean getIs_self() {
        return is_self;
    }

    public Integer getLeave_count() {
        return leave_count;
    }

    public Integer getLevel() {
        return level;
    }

    public String getMessage_id() {
        return message_id;
    }

    public Integer getNeed_attend() {
        return need_attend;
    }

    public Integer getRead_count() {
        return read_count;
    }

    public Integer getRead_status() {
        return read_status;
    }

    public Integer getReceive_count() {
        return receive_count;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public String getReceive_user_id() {
        return receive_user_id;
    }

    public Integer getShort_content_display() {
        return short_content_display;
    }

    public String getTitle() {
        return title;
    }

    public String getType_name() {
        return type_name;
    }

    public UserCardBean getUser_card() {
        return user_card;
    }

    /**
     * Stores the raw text; the carriage-return replacement happens only when it is read.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public void setIs_self(Boolean is_self) {
        this.is_self = is_self;
    }

    public void setLeave_count(Integer leave_count) {
        this.leave_count = leave_count;
    }

    public void setRead_count(Integer read_count) {
        this.read_count = read_count;
    }

    public void setRead_status(Integer read_status) {
        this.read_status = read_status;
    }

    public void setReceive_count(Integer receive_count) {
        this.receive_count = receive_count;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public void setShort_content_display(Integer short_content_display) {
        this.short_content_display = short_content_display;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUser_card(UserCardBean user_card) {
        this.user_card = user_card;
    }

    /**
     * The publisher card nested in each row: job title, name and user id, all read-only.
     */
    public static class UserCardBean {

        private String job_title;//职位
        private String name;//发布人姓名
        private String user_id;

        public String getJob_title() {
            return job_title;
        }

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }
    }

}
