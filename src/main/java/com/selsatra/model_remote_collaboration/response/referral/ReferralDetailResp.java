/*
 * Carries one referral record as a flat set of strings, int codes and two boolean flags, plus two
 * nested beans, and lets Android pass it between components as a Parcel. writeToParcel emits the
 * fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. The two lists must stay aligned field for field and type for type.
 * ThirdRerralApplyBean follows the same write/read pairing and is embedded inside the outer
 * parcel. ReferralCaseHistoryBean is reachable only through its getter and setter and takes no
 * part in the parcel form.
 */
package com.selsatra.model_remote_collaboration.response.referral;

import android.os.Parcel;
import android.os.Parcelable;

public class ReferralDetailResp implements Parcelable
{
    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * Parcel carries no field names, so one read out of place shifts every later read. For
     * example, reading kind before id would take the bytes written for the id string as an int,
     * and everything after would be misaligned. Any field not read here keeps its default, so
     * referral_case_history is always null on an instance built from a parcel.
     */
    public ReferralDetailResp(Parcel in) {
        id = in.readString();
        kind = in.readInt();
        patient_master_id = in.readString();
        patient_name = in.readString();
        patient_sex = in.readInt();
        patient_birthday = in.readString();
        patient_phone = in.readString();
        age = in.readInt();
        age_unit = in.readString();
        age_detail = in.readString();
        marital_status = in.readInt();
        id_kind = in.readInt();
        id_kind_name = in.readString();
        id_number = in.readString();
        card_no = in.readString();
        card_type = in.readString();
        card_type_name = in.readString();
        province_code = in.readString();
        province = in.readString();
        city_code = in.readString();
        city = in.readString();
        district_code = in.readString();
        district = in.readString();
        address = in.readString();
        guar_dian_name = in.readString();
        guar_dian_relation = in.readString();
        guar_dian_id_number = in.readString();
        guar_dian_phone = in.readString();
        med_rec_no = in.readString();
        out_patient_no = in.readString();
        in_patient_no = in.readString();
        clinic_kind = in.readInt();
        iiiness_level_code = in.readString();
        iiiness_level_name = in.readString();
        purpose_code = in.readString();
        purpose = in.readString();
        // Flags travel as a single byte. writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        is_urgency = in.readByte() != 0;
        attend_name = in.readString();
        attend_phone = in.readString();
        referral_target = in.readInt();
        referral_org_id = in.readString();
        referral_org_name = in.readString();
        referral_office_id = in.readString();
        referral_office_name = in.readString();
        referral_user_id = in.readString();
        referral_user_name = in.readString();
        referral_visit_date = in.readString();
        request_org_id = in.readString();
        request_org_name = in.readString();
        request_office_id = in.readString();
        request_office_name = in.readString();
        request_user_id = in.readString();
        request_user_name = in.readString();
        request_user_phone = in.readString();
        request_date = in.readString();
        accept_user_id = in.readString();
        accept_user_name = in.readString();
        accept_user_phone = in.readString();
        accept_time = in.readString();
        remark = in.readString();
        miss_reason = in.readString();
        // Uses the same one-byte encoding as is_urgency, so the write and this read must both stay
        // byte-sized.
        is_docked_system = in.readByte() != 0;
        service_state = in.readInt();
        source = in.readInt();
        source_id = in.readString();
        // readParcelable first reads the class name that writeParcelable recorded, then the bean's
        // own data, and returns null when a null bean was written. Passing the nested class's
        // loader lets that class be resolved when it is created.
        third_rerral_apply = in.readParcelable(ThirdRerralApplyBean.class.getClassLoader());
        // readInt yields a primitive that is boxed into follow_up, so after this constructor the
        // field is never null. A null on the sending side was written as 0 and arrives as 0.
        follow_up = in.readInt();
    }

    /**
     * Android needs this static CREATOR to unparcel the type. createFromParcel simply delegates to
     * the Parcel constructor, and newArray returns an array of the requested size filled with
     * nulls.
     */
    public static final Creator<ReferralDetailResp> CREATOR = new Creator<ReferralDetailResp>() {
        @Override
        public ReferralDetailResp createFromParcel(Parcel in) {
            return new ReferralDetailResp(in);
        }

        @Override
        public ReferralDetailResp[] newArray(int size) {
            return new ReferralDetailResp[size];
        }
    };

    public String getAccept_time() {
        return accept_time;
    }

    public String getAccept_user_id() {
        return accept_user_id;
    }

    public String getAccept_user_name() {
        return accept_user_name;
    }

    public String getAccept_user_phone() {
        return accept_user_phone;
    }

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getAge_detail() {
        return age_detail;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public String getAttend_name() {
        return attend_name;
    }

    public String getAttend_phone() {
        return attend_phone;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCard_type_name() {
        return card_type_name;
    }

    public String getCity() {
        return city;
    }

    public String getCity_code() {
        return city_code;
    }

    public int getClinic_kind() {
        return clinic_kind;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public String getGuar_dian_id_number() {
        return guar_dian_id_number;
    }

    public String getGuar_dian_name() {
        return guar_dian_name;
    }

    public String getGuar_dian_phone() {
        return guar_dian_phone;
    }

    public String getGuar_dian_relation() {
        return guar_dian_relation;
    }

    public String getId() {
        return id;
    }

    public int getId_kind() {
        return id_kind;
    }

    public String getId_kind_name() {
        return id_kind_name;
    }

    public String getId_number() {
        return id_number;
    }

    public String getIiiness_level_code() {
        return iiiness_level_code;
    }

    public String getIiiness_level_name() {
        return iiiness_level_name;
    }

    public String getIn_patient_no() {
        return in_patient_no;
    }

    /**
     * Returns the primitive flag. It is false both when byte 0 was read and when the field was
     * never set.
     */
    public boolean getIs_docked_system() {
        return is_docked_system;
    }

    public boolean getIs_urgency() {
        return is_urgency;
    }

    public int getKind() {
        return kind;
    }

    public int getMarital_status() {
        return marital_status;
    }

    public String getMed_rec_no() {
        return med_rec_no;
    }

    public String getMiss_reason() {
        return miss_reason;
    }

    public String getOut_patient_no() {
        return out_patient_no;
    }

    public String getPatient_birthday() {
        return patient_birthday;
    }

    public String getPatient_master_id() {
        return patient_master_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_phone() {
        return patient_phone;
    }

    public int getPatient_sex() {
        return patient_sex;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getPurpose_code() {
        return purpose_code;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * This field is not carried through a Parcel. On an instance built by the Parcel constructor
     * it returns null unless setReferral_case_history was called afterwards.
     */
    public ReferralCaseHistoryBean getReferral_case_history() {
        return referral_case_history;
    }

    public String getReferral_office_id() {
        return referral_office_id;
    }

    public String getReferral_office_name() {
        return referral_office_name;
    }

    public String getReferral_org_id() {
        return referral_org_id;
    }

    public String getReferral_org_name() {
        return referral_org_name;
    }

    public int getReferral_target() {
        return referral_target;
    }

    public String getReferral_user_id() {
        return referral_user_id;
    }

    public String getReferral_user_name() {
        return referral_user_name;
    }

    public String getReferral_visit_date() {
        return referral_visit_date;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getRequest_office_id() {
        return request_office_id;
    }

    public String getRequest_office_name() {
        return request_office_name;
    }

    public String getRequest_org_id() {
        return request_org_id;
    }

    public String getRequest_org_name() {
        return request_org_name;
    }

    public String getRequest_user_id() {
        return request_user_id;
    }

    public String getRequest_user_name() {
        return request_user_name;
    }

    public String getRequest_user_phone() {
        return request_user_phone;
    }

    public int getService_state() {
        return service_state;
    }

    public int getSource() {
        return source;
    }

    public String getSource_id() {
        return source_id;
    }

    /**
     * Returns null when the parcel recorded a null bean or when the field was never set.
     */
    public ThirdRerralApplyBean getThird_rerral_apply() {
        return third_rerral_apply;
    }

    /**
     * The return type is boxed, but after the Parcel constructor the value is never null. A null
     * follow_up on the writing side comes back as 0, so callers cannot tell "absent" from 0 here.
     */
    public Integer getFollowUp() {
        return follow_up;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAge_detail(String age_detail) {
        this.age_detail = age_detail;
    }

    public void setAge_unit(String age_unit) {
        this.age_unit = age_unit;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setCard_type_name(String card_type_name) {
        this.card_type_name = card_type_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setGuar_dian_id_number(String guar_dian_id_number) {
        this.guar_dian_id_number = guar_dian_id_number;
    }

    public void setGuar_dian_name(String guar_dian_name) {
        this.guar_dian_name = guar_dian_name;
    }

    public void setGuar_dian_relation(String guar_dian_relation) {
        this.guar_dian_relation = guar_dian_relation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_kind(int id_kind) {
        this.id_kind = id_kind;
    }

    public void setId_kind_name(String id_kind_name) {
        this.id_kind_name = id_kind_name;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public void setMed_rec_no(String med_rec_no) {
        this.med_rec_no = med_rec_no;
    }

    public void setPatient_birthday(String patient_birthday) {
        this.patient_birthday = patient_birthday;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_phone(String patient_phone) {
        this.patient_phone = patient_phone;
    }

    public void setPatient_sex(int patient_sex) {
        this.patient_sex = patient_sex;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    /**
     * The value set here has no effect on writeToParcel, which never writes this field, so it is
     * lost if the object is parcelled again.
     */
    public void setReferral_case_history(ReferralCaseHistoryBean referral_case_history) {
        this.referral_case_history = referral_case_history;
    }

    public void setRequest_office_name(String request_office_name) {
        this.request_office_name = request_office_name;
    }

    public void setRequest_org_id(String request_org_id) {
        this.request_org_id = request_org_id;
    }

    public void setRequest_org_name(String request_org_name) {
        this.request_org_name = request_org_name;
    }

    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Whatever is set here, including null, is what writeToParcel passes to writeParcelable.
     */
    public void setThird_rerral_apply(ThirdRerralApplyBean third_rerral_apply) {
        this.third_rerral_apply = third_rerral_apply;
    }

    /**
     * The declaration order of these fields does not matter to parceling. Only the shared sequence
     * in writeToParcel and the Parcel constructor does.
     */
    private String  id;
    private int  kind;
    private String  patient_master_id;
    private String  patient_name;
    private int  patient_sex;
    private String  patient_birthday;
    private String  patient_phone;
    private int  age;
    private String  age_unit;
    private String  age_detail;
    private int  marital_status;
    private int  id_kind;
    private String  id_kind_name;
    private String  id_number;
    private String  card_no;
    private String  card_type;
    private String  card_type_name;
    private String  province_code;
    private String  province;
    private String  city_code;
    private String  city;
    private String  district_code;
    private String  district;
    private String  address;
    private String  guar_dian_name;
    private String  guar_dian_relation;
    private String  guar_dian_id_number;
    private String  guar_dian_phone;
    private String  med_rec_no;
    private String  out_patient_no;
    private String  in_patient_no;
    private int  clinic_kind;
    private String  iiiness_level_code;
    private String  iiiness_level_name;
    private String  purpose_code;
    private String  purpose;
    private boolean is_urgency;
    private String  attend_name;
    private String  attend_phone;
    private int  referral_target;
    private String  referral_org_id;
    private String  referral_org_name;
    private String  referral_office_id;
    private String  referral_office_name;
    private String  referral_user_id;
    private String  referral_user_name;
    private String  referral_visit_date;
    private String  request_org_id;
    private String  request_org_name;
    private String  request_office_id;
    private String  request_office_name;
    private String  request_user_id;
    private String  request_user_name;
    private String  request_user_phone;
    private String  request_date;
    private String  accept_user_id;
    private String  accept_user_name;
    private String  accept_user_phone;
    private String  accept_time;
    private String  remark;
    private String  miss_reason;
    private boolean is_docked_system;
    private int service_state;
    private int source;
    private String  source_id;
    /**
     * Its type does not implement Parcelable, and neither parcel method writes or reads it.
     */
    private ReferralCaseHistoryBean referral_case_history;
    private ThirdRerralApplyBean    third_rerral_apply;
    /**
     * Boxed, so it can be null in memory. The parcel form stores a plain int instead.
     */
    private Integer follow_up;


    /**
     * Plain holder of nine text fields exposed through getters only. No code in this class assigns
     * them, and it does not implement Parcelable.
     */
    public static class ReferralCaseHistoryBean
    {
        private String  first_diagnosis;
        private String  clinic_diagnosis;
        private String  treat_process;
        private String  physical_examination;
        private String  med_summary;
        private String  assist_examination;
        private String  past_history;
        private String  family_history;
        private String  allergic_history;

        public String getAllergic_history() {
            return allergic_history;
        }

        public String getAssist_examination() {
            return assist_examination;
        }

        public String getClinic_diagnosis() {
            return clinic_diagnosis;
        }

        public String getFamily_history() {
            return family_history;
        }

        public String getFirst_diagnosis() {
            return first_diagnosis;
        }

        public String getMed_summary() {
            return med_summary;
        }

        public String getPast_history() {
            return past_history;
        }

        public String getPhysical_examination() {
            return physical_examination;
        }

        public String getTreat_process() {
            return treat_process;
        }
    }

    /**
     * Nested bean of nine strings that parcels itself. The outer writeToParcel embeds it through
     * writeParcelable, which records the class name before the bean's own data.
     */
    public static class ThirdRerralApplyBean implements Parcelable
    {
        /**
         * Used both for direct unparceling of this bean and indirectly when the outer constructor
         * calls readParcelable.
         */
        public static final Creator<ThirdRerralApplyBean> CREATOR = new Creator<ThirdRerralApplyBean>() {
            @Override
            public ThirdRerralApplyBean createFromParcel(Parcel in) {return new ThirdRerralApplyBean(in);}

            @Override
            public ThirdRerralApplyBean[] newArray(int size) {return new ThirdRerralApplyBean[size];}
        };
        private String order_id;
        private String referral_org_id;
        private String referral_org_name;
        private String referral_office_id;
        private String referral_office_name;
        private String referral_user_id;
        private String referral_user_name;
        private String source_code;
        private String serial_number;

        /**
         * Reads the nine strings in the same order writeToParcel below writes them. writeString
         * and readString carry null through, so any of these may be null after reading.
         */
        public ThirdRerralApplyBean(Parcel in) {
            order_id = in.readString();
            referral_org_id = in.readString();
            referral_org_name = in.readString();
            referral_office_id = in.readString();
            referral_office_name = in.readString();
            referral_user_id = in.readString();
            referral_user_name = in.readString();
            source_code = in.readString();
            serial_number = in.readString();
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getReferral_office_id() {
            return referral_office_id;
        }

        public String getReferral_office_name() {
            return referral_office_name;
        }

        public String getReferral_org_id() {
            return referral_org_id;
        }

        public String getReferral_org_name() {
            return referral_org_name;
        }

        public String getReferral_user_id() {
            return referral_user_id;
        }

        public String getReferral_user_name() {
            return referral_user_name;
        }

        public String getSerial_number() {
            return serial_number;
        }

        public String getSource_code() {
            return source_code;
        }

        /**
         * Must mirror the constructor above. Adding a field means adding a write here and a read
         * there at the same position, or every later string shifts by one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(order_id);
            dest.writeString(referral_org_id);
            dest.writeString(referral_org_name);
            dest.writeString(referral_office_id);
            dest.writeString(referral_office_name);
            dest.writeString(referral_user_id);
            dest.writeString(referral_user_name);
            dest.writeString(source_code);
            dest.writeString(serial_number);
        }

        /**
         * Zero declares that the flattened form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Zero declares that the flattened form holds no file descriptors. The nested bean reports the
     * same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every parcelled field in the exact order the Parcel constructor reads them, skipping
     * referral_case_history. Any reorder, insertion or type change here needs the matching change
     * there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(kind);
        dest.writeString(patient_master_id);
        dest.writeString(patient_name);
        dest.writeInt(patient_sex);
        dest.writeString(patient_birthday);
        dest.writeString(patient_phone);
        dest.writeInt(age);
        dest.writeString(age_unit);
        dest.writeString(age_detail);
        dest.writeInt(marital_status);
        dest.writeInt(id_kind);
        dest.writeString(id_kind_name);
        dest.writeString(id_number);
        dest.writeString(card_no);
        dest.writeString(card_type);
        dest.writeString(card_type_name);
        dest.writeString(province_code);
        dest.writeString(province);
        dest.writeString(city_code);
        dest.writeString(city);
        dest.writeString(district_code);
        dest.writeString(district);
        dest.writeString(address);
        dest.writeString(guar_dian_name);
        dest.writeString(guar_dian_relation);
        dest.writeString(guar_dian_id_number);
        dest.writeString(guar_dian_phone);
        dest.writeString(med_rec_no);
        dest.writeString(out_patient_no);
        dest.writeString(in_patient_no);
        dest.writeInt(clinic_kind);
        dest.writeString(iiiness_level_code);
        dest.writeString(iiiness_level_name);
        dest.writeString(purpose_code);
        dest.writeString(purpose);
        // The boolean becomes one byte, 1 or 0, which the constructor turns back into a flag with
        // readByte() != 0.
        dest.writeByte((byte) (is_urgency ? 1 : 0));
        dest.writeString(attend_name);
        dest.writeString(attend_phone);
        dest.writeInt(referral_target);
        dest.writeString(referral_org_id);
        dest.writeString(referral_org_name);
        dest.writeString(referral_office_id);
        dest.writeString(referral_office_name);
        dest.writeString(referral_user_id);
        dest.writeString(referral_user_name);
        dest.writeString(referral_visit_date);
        dest.writeString(request_org_id);
        dest.writeString(request_org_name);
        dest.writeString(request_office_id);
        dest.writeString(request_office_name);
        dest.writeString(request_user_id);
        dest.writeString(request_user_name);
        dest.writeString(request_user_phone);
        dest.writeString(request_date);
        dest.writeString(accept_user_id);
        dest.writeString(accept_user_name);
        dest.writeString(accept_user_phone);
        dest.writeString(accept_time);
        dest.writeString(remark);
        dest.writeString(miss_reason);
        dest.writeByte((byte) (is_docked_system ? 1 : 0));
        dest.writeInt(service_state);
        dest.writeInt(source);
        dest.writeString(source_id);
        // Writes the nested bean's class name followed by its own writeToParcel output, or a null
        // marker when it is null. The flags argument is passed through unchanged.
        dest.writeParcelable(third_rerral_apply, flags);
        // The parcel holds a plain int, so null is sent as 0. For example, a follow_up of null and
        // one of 0 both arrive as 0 on the reading side.
        dest.writeInt(follow_up == null ? 0 : follow_up);
    }

}
