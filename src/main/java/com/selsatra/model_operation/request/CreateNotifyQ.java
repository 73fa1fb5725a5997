/*
 * Plain holder for a notification to create, with a getter and a setter for each field. The int
 * flags need_attend, message_push and save_flag default to 0, and the lists default to null until
 * set. The list setters store the caller's list itself, so later changes to that list show through
 * the getter.
 */
package com.selsatra.model_operation.request;

import java.util.List;

//system_instance_id：系统业务实例代码
//type：模块类型代码
//level：消息重要性级别
//title：消息标题
//content：消息内容
//file_list：消息附件信息
//category：业务种类代码
//need_attend：是否需要关注
//message_push：是否消息推送
//save_flag：保留标记
//receive_user_id_list：接收用户id列表
public class CreateNotifyQ {

    private String system_instance_id;
    private String type;
    private int level;
    private String title;
    private String content;
    /**
     * Attachments are NotifyDataQ entries, each carrying a hash id and a media name, with file
     * type 1.
     */
    private List<NotifyDataQ> file_list;
    private int category;
    private int need_attend;
    private int message_push;
    private int save_flag;
    /**
     * Receivers are given as user id strings, not numbers.
     */
    private List<String> receive_user_id_list;
    /**
     * source has no entry in the field list above and is set only through setSource.
     */
    private String source;

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public List<NotifyDataQ> getFile_list() {
        return file_list;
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

    public List<String> getReceive_user_id_list() {
        return receive_user_id_list;
    }

    public int getSave_flag() {
        return save_flag;
    }

    public String getSource() {
        return source;
    }

    public String getSystem_instance_id() {
        return system_instance_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFile_list(List<NotifyDataQ> file_list) {
        this.file_list = file_list;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessage_push(int message_push) {
        this.message_push = message_push;
    }

    public void setNeed_attend(int need_attend) {
        this.need_attend = need_attend;
    }

    public void setReceive_user_id_list(List<String> receive_user_id_list) {
        this.receive_user_id_list = receive_user_id_list;
    }

    public void setSave_flag(int save_flag) {
        this.save_flag = save_flag;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSystem_instance_id(String system_instance_id) {
        this.system_instance_id = system_instance_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
