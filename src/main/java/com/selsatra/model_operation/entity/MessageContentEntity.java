package com.selsatra.model_operation.entity;

/**
 * The content of a push message. It travels as the JSON extras of a pushed message (written by
 * MessageManager.pushMessage, read back by CustomPushReceiver) and is also built from notification
 * intent extras. typeCode -1 means no valid type.
 */
public class MessageContentEntity {

    /** business category (business_code) */
    private int category;
    /** message type (type_code) */
    private int typeCode;
    /** business record id */
    private String serviceId;
    private String message;
    private String dateTime;
    private String senderId;
    private String receiverId;
    private String systemId;
    private String caseDiscussionServiceId;
    /** id of the push message that carried this content */
    private int nid;
    /** teaching: 1 live, 2 video */
    private int businessKind;
    private String teachCenterId;

    public int getCategory() {
        return category;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getMessage() {
        return message;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getCaseDiscussionServiceId() {
        return caseDiscussionServiceId;
    }

    public int getNid() {
        return nid;
    }

    public int getBusinessKind() {
        return businessKind;
    }

    public String getTeachCenterId() {
        return teachCenterId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setCaseDiscussionServiceId(String caseDiscussionServiceId) {
        this.caseDiscussionServiceId = caseDiscussionServiceId;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }
}
