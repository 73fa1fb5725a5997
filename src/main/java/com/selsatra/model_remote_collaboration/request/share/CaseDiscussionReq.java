/*
 * Gathers the values for sharing a case discussion: patient details, business ids and kinds,
 * timing, discussion method and catalog, plus a list of invitees. Scalars go through plain
 * setters. Invitees go through addDiscuInviteese, which creates the list on first use and drops
 * any invitee whose user id already appears, ignoring case. Some fields, such as business_kind and
 * related_business_id, have setters but no getters.
 */
package com.selsatra.model_remote_collaboration.request.share;

import com.selsatra.common.utils.CollectionVerify;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：MDT共享参数
 */
public class CaseDiscussionReq {
    private String business_instance_id;
    private String case_note;
    private int business_kind;
    private String access_uid;
    private int business_classtype;
    private String expire_time;
    private int patient_sex;
    private int discuss_method;
    private String appointment_time;
    private String patient_name;
    private String age_unit;
    private String related_business_id;
    private int discuss_catalog;
    private int age;
    private String examine_type;
    private String check_item;
    /**
     * Null until the first addDiscuInviteese call; getDiscuInviteeses returns this same list, so
     * it can yield null, and changes made to the returned list show up here.
     */
    private List<DiscuInviteeseBean> discu_inviteeses;

    /**
     * De-duplicates by user id with equalsIgnoreCase: adding "U7" and then "u7" keeps only the
     * first bean, and the second call returns without change. An existing entry with a null user
     * id makes the comparison throw NullPointerException, while a new bean with a null id is
     * unequal to every non-null id and gets added.
     */
    public void addDiscuInviteese(DiscuInviteeseBean discuInviteeseBean) {
        // Lazy creation keeps the field null for requests with no invitees.
        if (discu_inviteeses == null) {
            discu_inviteeses = new ArrayList<>();
        }

        // On the first call the list was just created empty, so there is nothing to compare and
        // the bean is added directly.
        if (CollectionVerify.isNotEmpty(discu_inviteeses)) {
            for (DiscuInviteeseBean inviteeseBean : discu_inviteeses) {
                if (inviteeseBean.getUser_id().equalsIgnoreCase(discuInviteeseBean.getUser_id()))
                    return;
            }
        }

        // Insertion order is kept, so the first bean added for a user id is the one that stays.
        discu_inviteeses.add(discuInviteeseBean);
    }

    public String getAccess_uid() {
        return access_uid;
    }

    public int getAge() {
        return age;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public String getBusiness_instance_id() {
        return business_instance_id;
    }

    public String getCase_note() {
        return case_note;
    }

    public String getCheck_item() {
        return check_item;
    }

    public List<DiscuInviteeseBean> getDiscuInviteeses() {
        return discu_inviteeses;
    }

    public int getDiscuss_catalog() {
        return discuss_catalog;
    }

    public int getDiscuss_method() {
        return discuss_method;
    }

    public String getExamine_type() {
        return examine_type;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public int getPatient_sex() {
        return patient_sex;
    }

    public void setAccess_uid(String access_uid) {
        this.access_uid = access_uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAge_unit(String age_unit) {
        this.age_unit = age_unit;
    }

    public void setAppointment_time(String appointment_time) {
        this.appointment_time = appointment_time;
    }

    /**
     * Setter name is camel-cased unlike the field; it is the one place business_kind is written,
     * and nothing here reads it back.
     */
    public void setBusinessKind(int business_kind) {
        this.business_kind = business_kind;
    }

    public void setBusiness_classtype(int business_classtype) {
        this.business_classtype = business_classtype;
    }

    public void setBusiness_instance_id(String business_instance_id) {
        this.business_instance_id = business_instance_id;
    }

    public void setCase_note(String case_note) {
        this.case_note = case_note;
    }

    public void setCheck_item(String check_item) {
        this.check_item = check_item;
    }

    public void setDiscuss_catalog(int discuss_catalog) {
        this.discuss_catalog = discuss_catalog;
    }

    public void setDiscuss_method(int discuss_method) {
        this.discuss_method = discuss_method;
    }

    public void setExamine_type(String examine_type) {
        this.examine_type = examine_type;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_sex(int patient_sex) {
        this.patient_sex = patient_sex;
    }

    public void setRelated_business_id(String related_business_id) {
        this.related_business_id = related_business_id;
    }

    /**
     * One invitee: the constructor takes user id, name and phone, and office id and name are set
     * afterwards through their setters; user_phone has no getter.
     */
    public static class DiscuInviteeseBean {
        private String office_id;
        private String office_name;
        private String user_id;
        private String user_name;
        private String user_phone;

        public DiscuInviteeseBean(String user_id, String user_name, String user_phone) {
            this.user_id = user_id;
            this.user_name = user_name;
            this.user_phone = user_phone;
        }

        public String getOffice_id() {
            return office_id;
        }

        public String getOffice_name() {
            return office_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setOffice_id(String office_id) {
            this.office_id = office_id;
        }

        public void setOffice_name(String office_name) {
            this.office_name = office_name;
        }
    }
}
