/*
 * Holds one notification message: id, owning user, alert type, title, status, content, creation
 * time, kind, business id and an extras string meant to carry JSON. Getters cover every field, but
 * setters cover only id, title, content, kind and business id.
 */
package com.selsatra.model_operation.response;

/**
 * <b>Description</b>: 通知 响应实体<br/>
 */
public class MessageResp {
    private long id;
    private String user_id;//用户id
    private int alert_type;// 告警类型
    private String title;//消息标题
    private int status;// 消息状态
    private String content;
    private String create_time;
    private int kind;// 消息类型
    private String business_id;//业务id
    private String extras;//可扩展json

    public int getAlert_type() {
        return alert_type;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExtras() {
        return extras;
    }

    public long getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Takes an int and widens it into the long id, so ids outside the int range cannot be set
     * here.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
