/*
 * Holds a consultation details response and moves it across Android Parcel boundaries. The outer
 * response combines one detail bean, expert, office and observation lists, an evaluation flag, a
 * specimen delivery bean and a case history bean. Its writeToParcel and Parcel constructor handle
 * these parts in one fixed sequence, and each nested Parcelable bean does the same for its own
 * fields. Most nullable boxed numbers travel as a presence byte followed by the value, booleans as
 * single bytes, and the non-Parcelable case history as a twelve-element string array. Several
 * getters turn HTML line breaks and carriage returns into newlines before returning text.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer Parcelable response. It declares no setters, so in the shown code its fields are assigned
 * only by the Parcel constructor.
 */
@SuppressWarnings("all")
public class ConsultDetailsResp implements Parcelable {

    /**
     * Returns 0, so the flattened data is declared to hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Backed by the primitive is_evaluate, so it is false unless set. In a parcel it is one byte,
     * 1 for true and 0 for false, placed after the observations list.
     */
    public boolean isEvaluate() {
        return is_evaluate;
    }

    /**
     * Detail bean, written first with writeParcelable, which stores the class name before the
     * fields. It is read back with this bean's class loader.
     */
    private ConsultDetailBean consult_info;

    /**
     * May be null. writeParcelable then stores a null entry, and readParcelable returns null for
     * it.
     */
    private SpecimenDeliveryBean consult_specimen_delivery;

    /**
     * On read, each element is rebuilt by ConsultExpertResp.CREATOR, so the list written by
     * writeTypedList must hold elements of that type.
     */
    private List<ConsultExpertResp> consult_experts;

    /**
     * Declared as ArrayList, which is the type createTypedArrayList returns, so the read value is
     * assigned without conversion.
     */
    private ArrayList<ConsultOfficeBean> consult_offices;

    /**
     * Parceled as the fourth part, after the office list, using ConsultObservationBean.CREATOR on
     * read.
     */
    private List<ConsultObservationBean> consult_observations;
    private boolean is_evaluate;
    /**
     * Stays null when the parcel carried a null string array. Otherwise it is rebuilt from twelve
     * array slots.
     */
    private ConsultCaseHistoryBean consult_case_history;

    /**
     * Returns the consult_info field, the first part of the parcel, under a getter name that
     * differs from the field name.
     */
    public ConsultDetailBean getConsult_detail() {
        return consult_info;
    }

    public List<ConsultExpertResp> getConsult_experts() {
        return consult_experts;
    }

    public List<ConsultObservationBean> getConsultObservations() {
        return consult_observations;
    }

    /**
     * Returns the stored ArrayList itself, so a caller's changes show up in this response and in
     * the next writeToParcel.
     */
    public ArrayList<ConsultOfficeBean> getConsult_offices() {
        return consult_offices;
    }

    public ConsultCaseHistoryBean getConsult_case_history() {
        return consult_case_history;
    }

    /**
     * Returns consult_specimen_delivery, which is null when the parcel held a null entry in that
     * position.
     */
    public SpecimenDeliveryBean getSpecimenDelivery() {
        return consult_specimen_delivery;
    }

    /**
     * Case history text block. This class is not Parcelable, so the outer parcel code writes its
     * fields as a string array.
     */
    public static class ConsultCaseHistoryBean {
        /**
         * 接诊信息
         */
        private String clinic_diagnosis;
        /**
         * Every field of this class fills a fixed slot in the outer string array. Adding a field
         * means extending both the array in writeToParcel and the index reads in the outer Parcel
         * constructor.
         */
        private String med_summary;

        /**
         * 病史内容
         */
        private String allergic_history;
        private String physical_examination;
        private String assist_examination;
        private String general_observation;
        private String patient_desc;
        private String treat_process;
        private String first_diagnosis;
        private String first_sight;

        /**
         * 既往史 家族史
         */
        private String past_history;
        private String family_history;

        /**
         * Each getter here calls replace on the field directly, so the field must be non-null, or
         * a NullPointerException is thrown. Every "<br />" becomes "\n" first, then every "\r"
         * does: "a<br />b\r\nc" becomes "a\nb\r\nc" and then "a\nb\n\nc".
         */
        public String getClinic_diagnosis() {
            return clinic_diagnosis.replace("<br />", "\n").replace("\r", "\n");
        }

        /**
         * Same two-step conversion. The second replace runs on the output of the first, so a "\r"
         * left after the tag is removed is also converted.
         */
        public String getMed_summary() {
            return med_summary.replace("<br />", "\n").replace("\r", "\n");
        }

        public String getAllergic_history() {
            return allergic_history.replace("<br />", "\n").replace("\r", "\n");
        }

        public String getPhysical_examination() {
            return physical_examination.replace("<br />", "\n").replace("\r", "\n");
        }

        public String getAssist_examination() {
            return assist_examination.replace("<br />", "\n").replace("\r", "\n");
        }

        public String getGeneral_observation() {
            return general_observation.replace("<br />", "\n").replace("\r", "\n");
        }

        public String getPatient_desc() {
            return patient_desc.replace("<br />", "\n").replace("\r", "\n");
        }

        public String getTreat_process() {
            return treat_process.replace("<br />", "\n").replace("\r", "\n");
        }

        public String getFirst_diagnosis() {
            return first_diagnosis.replace("<br />", "\n").replace("\r", "\n");
        }

        public String getFirst_sight() {
            return first_sight.replace("<br />", "\n").replace("\r", "\n");
        }

        /**
         * past_history and family_history fill the last two array slots, indices 10 and 11, in the
         * outer parcel code.
         */
        public String getPast_history() {
            return past_history.replace("<br />", "\n").replace("\r", "\n");
        }

        public String getFamily_history() {
            return family_history.replace("<br />", "\n").replace("\r", "\n");
        }
    }

    /**
     * Core consultation record. It is the only nested bean here that encodes nullable numbers with
     * a presence byte, so its write and read methods must keep the same order and the same null
     * handling for each field.
     */
    public static class ConsultDetailBean implements Parcelable {
        private String patient_master_id;
        private String patient_name;
        private String patient_id;
        private String accession_number;
        private String guar_dian_name;
        private String guar_dian_id_number;
        private String guar_dian_relation;
        private String guar_dian_phone;
        private String examine_type;
        private String purpose;
        private String place;
        private String reason;
        private String request_office_id;
        private String request_office_name;
        private String request_user_id;
        private String request_user_name;
        private String request_user_phone;
        private String request_org_id;
        private String request_org_name;
        private String request_date;
        /**
         * Boxed Long, so it is parceled as a presence byte plus an eight-byte long rather than an
         * int.
         */
        private Long mdt_group_id;
        private String mdt_group_name;
        private String consult_pre_date;
        private String consult_date;
        private String consult_start_date;
        private String consult_end_date;
        /**
         * Primitive, so it never holds null and travels as a plain 0 or 1 byte with no presence
         * marker.
         */
        private boolean is_occupy;
        private Long occupy_user_id;
        private String occupy_user_name;
        private String occupy_time;

        private String examine_organ;  //检查部位

        public String getAge_unit() {
            return age_unit;
        }

        /**
         * Same line-break conversion as the case history getters. purpose must be non-null here,
         * while writeToParcel passes the raw value through, including null.
         */
        public String getPurpose() {
            return purpose.replace("<br />", "\n").replace("\r", "\n");
        }

        /**
         * reason must likewise be non-null when read through this getter. The stored value keeps
         * any "<br />" and "\r" unchanged.
         */
        public String getReason() {
            return reason.replace("<br />", "\n").replace("\r", "\n");
        }

        private String age_unit;
        /**
         * transient keeps it out of Java serialization, and in the shown code only setTimestamp
         * assigns it.
         */
        private transient long timestamp;


        private String consult_center_id;
        private String consult_center_name;
        private String consult_kind_code;
        private String consult_kind_name;
        private String consult_class_code;
        private String consult_class_name;
        /**
         * Nullable, and parceled with a presence byte, so an absent duration stays null after a
         * round trip.
         */
        private Integer consult_duration;
        private Integer consult_mode;
        private String examine_body_part;

        public String getExamine_item_category() {
            return examine_item_category;
        }

        private String examine_item_category;
        private String id;
        private String in_patient_no;
        private String out_patient_no;
        private String p_consult_type_code;
        private String p_consult_type_name;
        private Integer age;
        private Integer patient_sex;
        private String patient_birthday;
        private String patient_phone;
        private Integer marital_status;
        /**
         * Starts at 0, and writeToParcel writes a null as 0, so after a parcel round trip this is
         * never null: a null becomes 0.
         */
        private Integer follow_up = 0;
        private Integer id_kind;
        private String id_number;
        private String card_no;
        private String card_type;
        private String health_card_number; // 医保卡号
        /**
         * Three-state flag stored in one byte: 0 for null, 1 for true, 2 for false. Reading maps 0
         * to null and any other byte to whether it equals 1.
         */
        private Boolean anonymous;
        public String getRequest_org_name() {
            return request_org_name;
        }

        public String getRequest_user_phone() {
            return request_user_phone;
        }

        private Integer expert_count;
        private Integer body_part_count;
        private Integer service_state;
        private boolean is_call;
        private List<String> call_expert_names;
        private boolean is_app_evaluated;
        private boolean is_exp_evaluated;
        private Integer source;
        private String source_id;
        private List<String> examine_items;
        private String examine_date; // 检查时间
        private boolean is_assessment; // 是否已评估
        /**
         * Backed by a primitive, so absent data reads as 0. It is parceled as a plain int without
         * a presence byte.
         */
        public int getConsultAssessment() {
            return consult_assessment;
        }

        private int consult_assessment; // 评估分
        /**
         * Returns the boxed value unchanged, so callers must handle null. The parcel keeps null
         * through its presence byte.
         */
        public Integer getService_state() {
            return service_state;
        }

        public Integer getFollowUp() {
            return follow_up;
        }

        public Integer getSource() {
            return source;
        }

        public String getSource_id() {
            return source_id;
        }

        public boolean isAssessment() {
            return is_assessment;
        }

        /**
         * Boxes the primitive is_call, so the returned Boolean is never null despite the wrapper
         * type.
         */
        public Boolean isCall() {
            return is_call;
        }

        public List<String> getCall_expert_names() {
            return call_expert_names;
        }

        /**
         * Maps a missing age to 0, so a caller cannot tell an absent age from age 0. The parcel
         * still keeps the difference through its presence byte.
         */
        public Integer getAge() {
            if (age == null) return 0;
            else return age;
        }

        public String getId() {
            return id;
        }

        public String getId_number() {
            return id_number;
        }

        public Long getMdt_group_id() {
            return mdt_group_id;
        }

        public String getMdt_group_name() {
            return mdt_group_name;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public Integer getPatient_sex() {
            return patient_sex;
        }

        /**
         * Returns the stored list itself, so a caller's changes are visible in this bean. After a
         * parcel round trip it is a new ArrayList, or null.
         */
        public List<String> getExamItems() {
            return examine_items;
        }

        public String getPatient_phone() {
            return patient_phone;
        }

        public String getExamineBodyPart() {
            return examine_body_part;
        }

        public String getExamineOrgan() {
            return examine_organ;
        }

        public String getExamine_type() {
            return examine_type;
        }

        public String getExamine_date() {
            return examine_date;
        }

        public String getAccession_number() {
            return accession_number;
        }

        public String getOut_patient_no() {
            return out_patient_no;
        }

        public String getIn_patient_no() {
            return in_patient_no;
        }

        public String getPConsultTypeName() {
            return p_consult_type_name;
        }

        public String getP_consult_type_code() {
            return p_consult_type_code;
        }

        public String getConsult_pre_date() {
            return consult_pre_date;
        }

        public String getPatient_birthday() {
            return patient_birthday;
        }

        public String getGuar_dian_name() {
            return guar_dian_name;
        }

        public String getGuar_dian_id_number() {
            return guar_dian_id_number;
        }

        public String getGuar_dian_relation() {
            return guar_dian_relation;
        }

        public String getGuar_dian_phone() {
            return guar_dian_phone;
        }

        public String getRequest_office_id() {
            return request_office_id;
        }

        public String getRequest_office_name() {
            return request_office_name;
        }

        public String getPlace() {
            return place;
        }

        public String getRequest_date() {
            return request_date;
        }

        public String getConsult_date() {
            return consult_date;
        }

        public String getRequest_user_name() {
            return request_user_name;
        }

        public String getRequest_user_id() {
            return request_user_id;
        }

        public Integer getConsult_duration() {
            return consult_duration;
        }

        /**
         * Unboxes with a default: a null consult_mode yields 0, and a stored 2 yields 2.
         */
        public int getConsultMode() {
            if (consult_mode == null) return 0;
            else return consult_mode;
        }

        public String getConsult_center_id() {
            return consult_center_id;
        }

        public String getConsult_center_name() {
            return consult_center_name;
        }

        public String getConsult_kind_code() {
            return consult_kind_code;
        }

        public String getConsult_class_code() {
            return consult_class_code;
        }

        public String getPatient_id() {
            return patient_id;
        }

        /**
         * Apart from setTimestamp, the four guardian setters are the only mutators in this bean.
         * Other fields are set in the shown code only by the Parcel constructor.
         */
        public void setGuar_dian_name(String guar_dian_name) {
            this.guar_dian_name = guar_dian_name;
        }

        public void setGuar_dian_id_number(String guar_dian_id_number) {
            this.guar_dian_id_number = guar_dian_id_number;
        }

        public void setGuar_dian_relation(String guar_dian_relation) {
            this.guar_dian_relation = guar_dian_relation;
        }

        public void setGuar_dian_phone(String guar_dian_phone) {
            this.guar_dian_phone = guar_dian_phone;
        }

        /**
         * Returns 0, declaring no file descriptors in this bean's flattened data.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here is the wire format. timestamp is not written, so it comes back as 0
         * after a round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id leads the stream, and the Parcel constructor reads it first. Parcel values carry
            // no field names, so every later field must be read in exactly this order.
            dest.writeString(this.id);
            dest.writeString(this.patient_master_id);
            dest.writeString(this.patient_name);
            // Nullable Integer pattern: a 0 byte alone means null, and a 1 byte is followed by the
            // int. For patient_sex = 2 the stream holds 1 then 2. For null it holds only 0, so the
            // reader must check the byte before reading an int.
            if (patient_sex == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.patient_sex);
            }
            dest.writeString(this.patient_birthday);
            dest.writeString(this.patient_phone);
            if (age == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.age);
            }
            dest.writeString(this.age_unit);
            if (marital_status == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.marital_status);
            }
            if (id_kind == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.id_kind);
            }
            dest.writeString(this.id_number);
            dest.writeString(this.card_no);
            dest.writeString(this.card_type);
            dest.writeString(this.health_card_number);
            // Encodes the Boolean in one byte: null writes 0, true writes 1, false writes 2.
            dest.writeByte((byte) (anonymous == null ? 0 : (anonymous ? 1 : 2)));
            dest.writeString(this.patient_id);
            dest.writeString(this.accession_number);
            dest.writeString(this.guar_dian_name);
            dest.writeString(this.guar_dian_id_number);
            dest.writeString(this.guar_dian_relation);
            dest.writeString(this.guar_dian_phone);
            dest.writeString(this.examine_type);
            dest.writeString(this.purpose);
            dest.writeString(this.place);
            dest.writeString(this.reason);
            dest.writeString(this.request_office_id);
            dest.writeString(this.request_office_name);
            dest.writeString(this.request_user_id);
            dest.writeString(this.request_user_name);
            dest.writeString(this.request_user_phone);
            dest.writeString(this.request_org_id);
            dest.writeString(this.request_org_name);
            dest.writeString(this.request_date);
            // Same presence byte, followed by an eight-byte long instead of an int.
            if (mdt_group_id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.mdt_group_id);
            }
            dest.writeString(this.mdt_group_name);
            dest.writeString(this.consult_center_id);
            dest.writeString(this.consult_center_name);
            dest.writeString(this.consult_kind_code);
            dest.writeString(this.consult_kind_name);
            dest.writeString(this.consult_class_code);
            dest.writeString(this.consult_class_name);
            dest.writeString(this.consult_pre_date);
            dest.writeString(this.consult_date);
            dest.writeString(this.consult_start_date);
            dest.writeString(this.consult_end_date);
            if (consult_duration == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.consult_duration);
            }
            if (consult_mode == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.consult_mode);
            }
            if (service_state == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.service_state);
            }
            if (expert_count == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.expert_count);
            }
            if (body_part_count == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.body_part_count);
            }
            // Primitive booleans need no presence byte: true writes 1 and false writes 0.
            dest.writeByte((byte) (this.is_occupy ? 1 : 0));
            if (occupy_user_id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.occupy_user_id);
            }
            dest.writeString(this.occupy_user_name);
            dest.writeString(this.occupy_time);
            dest.writeByte((byte) (this.is_call ? 1 : 0));
            // writeStringList accepts null, and the reader's createStringArrayList returns null
            // for it, so a missing name list survives the round trip as null.
            dest.writeStringList(this.call_expert_names);
            dest.writeByte((byte) (this.is_app_evaluated ? 1 : 0));
            dest.writeByte((byte) (this.is_exp_evaluated ? 1 : 0));
            if (source == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.source);
            }
            dest.writeString(this.source_id);
            // Same list encoding as call_expert_names, and read back at the matching position with
            // createStringArrayList.
            dest.writeStringList(this.examine_items);
            dest.writeByte((byte) (this.is_assessment ? 1 : 0));
            // Plain int with no marker, because consult_assessment is a primitive.
            dest.writeInt(this.consult_assessment);
            // follow_up gets no presence byte: null is written as 0, so the reader always finds an
            // int here.
            dest.writeInt(this.follow_up == null ? 0 : this.follow_up);
            dest.writeString(this.examine_organ);
            dest.writeString(this.examine_body_part);
            dest.writeString(this.examine_item_category);
            dest.writeString(this.in_patient_no);
            dest.writeString(this.out_patient_no);
            dest.writeString(this.p_consult_type_code);
            dest.writeString(this.p_consult_type_name);
            // examine_date closes the record. A field added after it must also be read after
            // examine_date in the Parcel constructor.
            dest.writeString(this.examine_date);
        }

        /**
         * Mirror of writeToParcel. Each read consumes exactly what the matching write produced, so
         * one read out of place shifts every later field and fills them with misread bytes.
         */
        public ConsultDetailBean(Parcel in) {
            this.id = in.readString();
            this.patient_master_id = in.readString();
            this.patient_name = in.readString();
            // Reads the presence byte first. Only a nonzero byte is followed by an int in the
            // stream.
            if (in.readByte() == 0) {
                this.patient_sex = null;
            } else {
                this.patient_sex = in.readInt();
            }
            this.patient_birthday = in.readString();
            this.patient_phone = in.readString();
            if (in.readByte() == 0) {
                this.age = null;
            } else {
                this.age = in.readInt();
            }
            this.age_unit = in.readString();
            if (in.readByte() == 0) {
                this.marital_status = null;
            } else {
                this.marital_status = in.readInt();
            }
            if (in.readByte() == 0) {
                this.id_kind = null;
            } else {
                this.id_kind = in.readInt();
            }
            this.id_number = in.readString();
            this.card_no = in.readString();
            this.card_type = in.readString();
            this.health_card_number = in.readString();
            // A byte of 0 restores null, 1 restores true and 2 restores false, reversing the write
            // encoding.
            byte tmpAnonymous = in.readByte();
            this.anonymous = tmpAnonymous == 0 ? null : tmpAnonymous == 1;
            this.patient_id = in.readString();
            this.accession_number = in.readString();
            this.guar_dian_name = in.readString();
            this.guar_dian_id_number = in.readString();
            this.guar_dian_relation = in.readString();
            this.guar_dian_phone = in.readString();
            this.examine_type = in.readString();
            this.purpose = in.readString();
            this.place = in.readString();
            this.reason = in.readString();
            this.request_office_id = in.readString();
            this.request_office_name = in.readString();
            this.request_user_id = in.readString();
            this.request_user_name = in.readString();
            this.request_user_phone = in.readString();
            this.request_org_id = in.readString();
            this.request_org_name = in.readString();
            this.request_date = in.readString();
            if (in.readByte() == 0) {
                this.mdt_group_id = null;
            } else {
                this.mdt_group_id = in.readLong();
            }
            this.mdt_group_name = in.readString();
            this.consult_center_id = in.readString();
            this.consult_center_name = in.readString();
            this.consult_kind_code = in.readString();
            this.consult_kind_name = in.readString();
            this.consult_class_code = in.readString();
            this.consult_class_name = in.readString();
            this.consult_pre_date = in.readString();
            this.consult_date = in.readString();
            this.consult_start_date = in.readString();
            this.consult_end_date = in.readString();
            if (in.readByte() == 0) {
                this.consult_duration = null;
            } else {
                this.consult_duration = in.readInt();
            }
            if (in.readByte() == 0) {
                this.consult_mode = null;
            } else {
                this.consult_mode = in.readInt();
            }
            if (in.readByte() == 0) {
                this.service_state = null;
            } else {
                this.service_state = in.readInt();
            }
            if (in.readByte() == 0) {
                this.expert_count = null;
            } else {
                this.expert_count = in.readInt();
            }
            if (in.readByte() == 0) {
                this.body_part_count = null;
            } else {
                this.body_part_count = in.readInt();
            }
            // Any nonzero byte counts as true, matching the 1 written for true.
            this.is_occupy = in.readByte() != 0;
            if (in.readByte() == 0) {
                this.occupy_user_id = null;
            } else {
                this.occupy_user_id = in.readLong();
            }
            this.occupy_user_name = in.readString();
            this.occupy_time = in.readString();
            this.is_call = in.readByte() != 0;
            // Returns a new ArrayList, or null when null was written.
            this.call_expert_names = in.createStringArrayList();
            this.is_app_evaluated = in.readByte() != 0;
            this.is_exp_evaluated = in.readByte() != 0;
            if (in.readByte() == 0) {
                this.source = null;
            } else {
                this.source = in.readInt();
            }
            this.source_id = in.readString();
            this.examine_items = in.createStringArrayList();
            this.is_assessment = in.readByte() != 0;
            this.consult_assessment = in.readInt();
            // Restored with no null check, because writeToParcel always writes an int in this
            // position.
            this.follow_up = in.readInt();
            this.examine_organ = in.readString();
            this.examine_body_part = in.readString();
            this.examine_item_category = in.readString();
            this.in_patient_no = in.readString();
            this.out_patient_no = in.readString();
            this.p_consult_type_code = in.readString();
            this.p_consult_type_name = in.readString();
            this.examine_date = in.readString();
        }

        /**
         * Android's Parcelable machinery looks up a static field with this name. createFromParcel
         * just delegates to the Parcel constructor.
         */
        public static final Creator<ConsultDetailBean> CREATOR = new Creator<ConsultDetailBean>() {
            @Override
            public ConsultDetailBean createFromParcel(Parcel in) {
                return new ConsultDetailBean(in);
            }

            @Override
            public ConsultDetailBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, as Creator.newArray expects.
                return new ConsultDetailBean[size];
            }
        };
    }

    /**
     * Observation entry whose two fields are parceled in a fixed order: the id string, then
     * clinic_type as an int.
     */
    public static class ConsultObservationBean implements Parcelable {

        private String observation_id;
        private int clinic_type;

        /**
         * Reads observation_id before clinic_type, matching writeToParcel. clinic_type is a
         * primitive, so it is written as 0 if it was never set.
         */
        public ConsultObservationBean(Parcel in) {
            observation_id = in.readString();
            clinic_type = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(observation_id);
            dest.writeInt(clinic_type);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Used by the outer Parcel constructor's createTypedArrayList to rebuild each observation.
         */
        public static final Creator<ConsultObservationBean> CREATOR = new Creator<ConsultObservationBean>() {
            @Override
            public ConsultObservationBean createFromParcel(Parcel in) {
                return new ConsultObservationBean(in);
            }

            @Override
            public ConsultObservationBean[] newArray(int size) {
                return new ConsultObservationBean[size];
            }
        };
    }

    /**
     * Office entry. It can be built directly from an id and a name, or restored from a parcel
     * holding those two strings in the same order.
     */
    public static class ConsultOfficeBean implements Parcelable {

        private String office_id;
        private String office_name;

        public ConsultOfficeBean(String office_id, String office_name) {
            this.office_id = office_id;
            this.office_name = office_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.office_id);
            dest.writeString(this.office_name);
        }

        /**
         * Reads office_id first and office_name second, the order writeToParcel writes them.
         */
        public ConsultOfficeBean(Parcel in) {
            this.office_id = in.readString();
            this.office_name = in.readString();
        }


        /**
         * Passed to createTypedArrayList in the outer Parcel constructor to rebuild the office
         * list.
         */
        public static final Creator<ConsultOfficeBean> CREATOR = new Creator<ConsultOfficeBean>() {
            @Override
            public ConsultOfficeBean createFromParcel(Parcel in) {
                return new ConsultOfficeBean(in);
            }

            @Override
            public ConsultOfficeBean[] newArray(int size) {
                return new ConsultOfficeBean[size];
            }
        };

        public String getOffice_id() {
            return office_id;
        }

        public String getOffice_name() {
            return office_name;
        }
    }

    /**
     * Specimen delivery and return-shipping details. The class is Parcelable on its own, and the
     * outer response parcels it.
     */
    public static class SpecimenDeliveryBean implements Parcelable {

        /**
         * Strings and ints follow a fixed order. The five ints from state through radiography_cnt
         * are primitives, so they default to 0 and are parceled without presence bytes.
         */
        private String back_express_company;
        private String back_express_no;
        private String signer_name;
        private String signer_phone;
        private String sign_time;
        private String remark;
        private int state;
        private int paraffin_block_cnt;
        private int section_cnt;
        private int med_summary_cnt;
        private int radiography_cnt;
        private String other;
        private String sender_express_company;
        private String sender_express_no;
        private String back_name;
        private String back_phone;
        private String back_address;
        private String back_province_code;
        private String back_province;
        private String back_city_code;
        private String back_city;
        private String back_district_code;
        private String back_district;

        public String getBack_express_company() {
            return back_express_company;
        }

        public String getBack_express_no() {
            return back_express_no;
        }

        public String getSigner_name() {
            return signer_name;
        }

        public String getSigner_phone() {
            return signer_phone;
        }

        public String getSign_time() {
            return sign_time;
        }

        public String getRemark() {
            return remark;
        }

        public int getState() {
            return state;
        }

        public int getParaffin_block_cnt() {
            return paraffin_block_cnt;
        }

        public int getSection_cnt() {
            return section_cnt;
        }

        public int getMed_summary_cnt() {
            return med_summary_cnt;
        }

        public int getRadiography_cnt() {
            return radiography_cnt;
        }

        public String getOther() {
            return other;
        }

        public String getSender_express_company() {
            return sender_express_company;
        }

        public String getSender_express_no() {
            return sender_express_no;
        }

        public String getBack_name() {
            return back_name;
        }

        public String getBack_phone() {
            return back_phone;
        }

        public String getBack_address() {
            return back_address;
        }

        public String getBack_province_code() {
            return back_province_code;
        }

        public String getBack_province() {
            return back_province;
        }

        public String getBack_city_code() {
            return back_city_code;
        }

        public String getBack_city() {
            return back_city;
        }

        public String getBack_district_code() {
            return back_district_code;
        }

        public String getBack_district() {
            return back_district;
        }

        /**
         * Setters exist only for the return-address block, from back_name through back_district.
         * The other fields have none here.
         */
        public void setBack_name(String back_name) {
            this.back_name = back_name;
        }

        public void setBack_phone(String back_phone) {
            this.back_phone = back_phone;
        }

        public void setBack_address(String back_address) {
            this.back_address = back_address;
        }

        public void setBack_province_code(String back_province_code) {
            this.back_province_code = back_province_code;
        }

        public void setBack_province(String back_province) {
            this.back_province = back_province;
        }

        public void setBack_city_code(String back_city_code) {
            this.back_city_code = back_city_code;
        }

        public void setBack_city(String back_city) {
            this.back_city = back_city;
        }

        public void setBack_district_code(String back_district_code) {
            this.back_district_code = back_district_code;
        }

        public void setBack_district(String back_district) {
            this.back_district = back_district;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twenty-three values: six strings, the five counts as ints, then twelve strings.
         * The Parcel constructor reads them in the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.back_express_company);
            dest.writeString(this.back_express_no);
            dest.writeString(this.signer_name);
            dest.writeString(this.signer_phone);
            dest.writeString(this.sign_time);
            dest.writeString(this.remark);
            dest.writeInt(this.state);
            dest.writeInt(this.paraffin_block_cnt);
            dest.writeInt(this.section_cnt);
            dest.writeInt(this.med_summary_cnt);
            dest.writeInt(this.radiography_cnt);
            dest.writeString(this.other);
            dest.writeString(this.sender_express_company);
            dest.writeString(this.sender_express_no);
            dest.writeString(this.back_name);
            dest.writeString(this.back_phone);
            dest.writeString(this.back_address);
            dest.writeString(this.back_province_code);
            dest.writeString(this.back_province);
            dest.writeString(this.back_city_code);
            dest.writeString(this.back_city);
            dest.writeString(this.back_district_code);
            dest.writeString(this.back_district);
        }

        /**
         * Leaves every string null and every count 0 until the setters or a parcel fill them.
         */
        public SpecimenDeliveryBean() {
        }

        /**
         * Reads the twenty-three values in write order. A mismatch between the two methods
         * misassigns every value after the first difference.
         */
        public SpecimenDeliveryBean(Parcel in) {
            this.back_express_company = in.readString();
            this.back_express_no = in.readString();
            this.signer_name = in.readString();
            this.signer_phone = in.readString();
            this.sign_time = in.readString();
            this.remark = in.readString();
            this.state = in.readInt();
            this.paraffin_block_cnt = in.readInt();
            this.section_cnt = in.readInt();
            this.med_summary_cnt = in.readInt();
            this.radiography_cnt = in.readInt();
            this.other = in.readString();
            this.sender_express_company = in.readString();
            this.sender_express_no = in.readString();
            this.back_name = in.readString();
            this.back_phone = in.readString();
            this.back_address = in.readString();
            this.back_province_code = in.readString();
            this.back_province = in.readString();
            this.back_city_code = in.readString();
            this.back_city = in.readString();
            this.back_district_code = in.readString();
            this.back_district = in.readString();
        }

        /**
         * The Creator's parameter is named source here, and it is the Parcel being read.
         */
        public static final Creator<SpecimenDeliveryBean> CREATOR = new Creator<SpecimenDeliveryBean>() {
            @Override
            public SpecimenDeliveryBean createFromParcel(Parcel source) {
                return new SpecimenDeliveryBean(source);
            }

            @Override
            public SpecimenDeliveryBean[] newArray(int size) {
                return new SpecimenDeliveryBean[size];
            }
        };
    }

    /**
     * Reads the seven parts in the order writeToParcel wrote them: detail bean, expert list,
     * office list, observation list, evaluation byte, specimen bean and case history array.
     */
    public ConsultDetailsResp(Parcel in) {
        // Passing the nested class's loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        consult_info = in.readParcelable(ConsultDetailBean.class.getClassLoader());
        // Each typed list is read with its element type's CREATOR, and a list written as null
        // comes back as null.
        consult_experts = in.createTypedArrayList(ConsultExpertResp.CREATOR);
        consult_offices = in.createTypedArrayList(ConsultOfficeBean.CREATOR);
        consult_observations = in.createTypedArrayList(ConsultObservationBean.CREATOR);
        // Any nonzero byte means true, matching the 1 written for true.
        is_evaluate = in.readByte() != 0;
        consult_specimen_delivery = in.readParcelable(SpecimenDeliveryBean.class.getClassLoader());
        // The array layout is positional: index 0 is clinic_diagnosis and index 11 is
        // family_history, matching the array built in writeToParcel.
        String[] h = in.createStringArray();
        // Only a non-null array creates a case history. The code reads twelve slots without
        // checking the length, so the writer must always supply exactly twelve.
        if (h != null) {
            consult_case_history = new ConsultCaseHistoryBean();
            // Fields are assigned directly because code in the enclosing class can reach a nested
            // class's private members, and ConsultCaseHistoryBean has no setters.
            consult_case_history.clinic_diagnosis = h[0];
            consult_case_history.med_summary = h[1];
            consult_case_history.allergic_history = h[2];
            consult_case_history.physical_examination = h[3];
            consult_case_history.assist_examination = h[4];
            consult_case_history.general_observation = h[5];
            consult_case_history.patient_desc = h[6];
            consult_case_history.treat_process = h[7];
            consult_case_history.first_diagnosis = h[8];
            consult_case_history.first_sight = h[9];
            consult_case_history.past_history = h[10];
            consult_case_history.family_history = h[11];
        }
    }

    /**
     * Serializes the seven parts in the order the Parcel constructor consumes them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name followed by the bean's own writeToParcel output,
        // or a null marker when consult_info is null.
        dest.writeParcelable(consult_info, flags);
        // writeTypedList writes the element count and then each element. A null list is written so
        // that createTypedArrayList returns null.
        dest.writeTypedList(consult_experts);
        dest.writeTypedList(consult_offices);
        dest.writeTypedList(consult_observations);
        // One byte for the primitive flag, 1 for true and 0 for false.
        dest.writeByte((byte) (is_evaluate ? 1 : 0));
        // consult_specimen_delivery and consult_case_history follow, and the Parcel constructor
        // reads them back at the same position.
        dest.writeParcelable(consult_specimen_delivery, flags);
        // A local name keeps the array expression short. A null case history becomes a null array,
        // which the reader turns back into a null field.
        ConsultCaseHistoryBean h = consult_case_history;
        // Element order sets the indices the constructor reads, from clinic_diagnosis at 0 to
        // family_history at 11. Null strings inside the array are allowed and come back as null.
        dest.writeStringArray(h == null ? null : new String[]{h.clinic_diagnosis, h.med_summary,
                h.allergic_history, h.physical_examination, h.assist_examination,
                h.general_observation, h.patient_desc, h.treat_process, h.first_diagnosis,
                h.first_sight, h.past_history, h.family_history});
    }

    /**
     * Entry point that the Parcelable machinery uses to rebuild the whole response. It delegates
     * to the Parcel constructor.
     */
    public static final Creator<ConsultDetailsResp> CREATOR = new Creator<ConsultDetailsResp>() {
        @Override
        public ConsultDetailsResp createFromParcel(Parcel in) {
            return new ConsultDetailsResp(in);
        }

        @Override
        public ConsultDetailsResp[] newArray(int size) {
            return new ConsultDetailsResp[size];
        }
    };
}
