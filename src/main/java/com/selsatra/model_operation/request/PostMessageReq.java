/*
 * Holds one push message. The constructor fixes the business id, kind, alert type and receiver,
 * and the other fields are set through setters. MessageManager.pushMessage reads business id,
 * kind, alert type, receiver and description from it. It then overwrites extras with a JSON
 * summary and intent_uri with an intent built from the same values, so setting either before that
 * call has no effect. source_system starts at 100 and pass_type at 0.
 */
package com.selsatra.model_operation.request;

public class PostMessageReq {

    /**
     * 消息标题
     */
    private String title;
    /**
     * 消息描述
     */
    private String description;
    /**
     * 消息具体内容，json格式
     */
    private String extras;
    /**
     * 应用跳转标识
     */
    private String intent_uri;
    /**
     * Android安装包包名
     */
    private String package_name;
    /**
     * 网页跳转标识
     */
    private String web_uri;
    /**
     * 来源系统
     */
    private int source_system = 100;
    /**
     * 业务ID
     */
    private String business_id;
    /**
     * 业务标识
     */
    private int kind;
    /**
     * 消息类型
     */
    private int alert_type;
    /**
     * 接收人ID
     */
    private String to_user_id;
    /**
     * 通过类型
     */
    private int pass_type = 0;

    /**
     * kind has no setter, so the value given here is the one pushMessage writes into the extras
     * and the intent.
     */
    public PostMessageReq(String business_id, int kind, int alert_type, String to_user_id) {
        this.business_id = business_id;
        this.kind = kind;
        this.alert_type = alert_type;
        this.to_user_id = to_user_id;
    }

    public int getAlert_type() {
        return alert_type;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getDescription() {
        return description;
    }

    public String getExtras() {
        return extras;
    }

    public String getIntent_uri() {
        return intent_uri;
    }

    public int getKind() {
        return kind;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getPass_type() {
        return pass_type;
    }

    public int getSource_system() {
        return source_system;
    }

    public String getTitle() {
        return title;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getWeb_uri() {
        return web_uri;
    }

    public void setAlert_type(int alertType) {
        this.alert_type = alertType;
    }

    /**
     * pushMessage copies the description into the JSON extras as the message text.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setIntent_uri(String intentUri) {
        this.intent_uri = intentUri;
    }

    public void setPackage_name(String packageName) {
        this.package_name = packageName;
    }

    public void setPass_type(int passType) {
        this.pass_type = passType;
    }

    public void setSource_system(int sourceSystem) {
        this.source_system = sourceSystem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo_user_id(String toUserId) {
        this.to_user_id = toUserId;
    }

    public void setWeb_uri(String webUri) {
        this.web_uri = webUri;
    }
}
