/*
 * Holds the values for sharing with one target, given by id, name and phone, together with an
 * access uid, business ids, business class type, case note and expiry time. Each field has a plain
 * setter, and every field except business_instance_id also has a getter.
 */
package com.selsatra.model_remote_collaboration.request.share;

/**
 * 描述：共享入参
 */
public class ShareReq {
    private String access_uid;
    private String business_instance_id;
    /**
     * Primitive int, so it reads 0 until setBusiness_classtype is called.
     */
    private int business_classtype;
    private String case_note;
    /**
     * Kept as a String with no format check here.
     */
    private String expire_time;
    private String related_business_id;
    /**
     * The three share_object fields describe a single recipient, so a request names one target,
     * unlike the invitee list in CaseDiscussionReq.
     */
    private String share_object_id;
    private String share_object_name;
    private String share_object_phone;

    public String getAccess_uid() {
        return access_uid;
    }

    public int getBusiness_classtype() {
        return business_classtype;
    }

    public String getCase_note() {
        return case_note;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getRelated_business_id() {
        return related_business_id;
    }

    public String getShare_object_id() {
        return share_object_id;
    }

    public String getShare_object_name() {
        return share_object_name;
    }

    public String getShare_object_phone() {
        return share_object_phone;
    }

    public void setAccess_uid(String access_uid) {
        this.access_uid = access_uid;
    }

    public void setBusiness_classtype(int business_classtype) {
        this.business_classtype = business_classtype;
    }

    /**
     * Written here but not read back by any getter in this class.
     */
    public void setBusiness_instance_id(String business_instance_id) {
        this.business_instance_id = business_instance_id;
    }

    public void setCase_note(String case_note) {
        this.case_note = case_note;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setRelated_business_id(String related_business_id) {
        this.related_business_id = related_business_id;
    }

    public void setShare_object_id(String share_object_id) {
        this.share_object_id = share_object_id;
    }

    public void setShare_object_name(String share_object_name) {
        this.share_object_name = share_object_name;
    }

    public void setShare_object_phone(String share_object_phone) {
        this.share_object_phone = share_object_phone;
    }
}
