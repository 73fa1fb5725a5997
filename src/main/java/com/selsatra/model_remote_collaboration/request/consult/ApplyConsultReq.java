/*
 * Gathers one consult application into six parts: consult info, case history, office list, expert
 * list, observation list and specimen delivery. The outer class keeps each part private behind a
 * setter, while the nested classes expose public fields alongside getters and setters, so callers
 * can fill them either way. Parts not set stay null, and lists are stored as the caller passed
 * them, so later changes to a passed list show through. Only the expert list and specimen delivery
 * can be read back from the outer class.
 */
package com.selsatra.model_remote_collaboration.request.consult;

import java.util.List;

public class ApplyConsultReq {

    private ApplyConsultInfo consult_info;// 会诊信息
    private ConsultCaseHistoryInfo consult_case_history;// 申请病史
    private List<ConsultOfficesInfo> consult_offices;// 会诊科室集合
    private List<ConsultExpertInfo> consult_experts;// 会诊专家
    private List<ConsultObservationInfo> consult_observations;// 会诊观察
    private ConsultSpecimenDeliveryInfo consult_specimen_delivery;// 标本递送


    /**
     * Returns the same list reference given to setConsult_experts, or null if it was never set.
     */
    public List<ConsultExpertInfo> getConsult_experts() {
        return consult_experts;
    }

    /**
     * Returns the stored delivery object itself, null until setConsult_specimen_delivery runs.
     */
    public ConsultSpecimenDeliveryInfo getConsult_specimen_delivery() {
        return consult_specimen_delivery;
    }

    /**
     * Replaces any earlier case history; the object is kept by reference, so edits made to it
     * later still apply.
     */
    public void setConsult_case_history(ConsultCaseHistoryInfo consult_case_history) {
        this.consult_case_history = consult_case_history;
    }

    /**
     * Stores the caller's list, not a copy; an empty list and null are both kept as given.
     */
    public void setConsult_experts(List<ConsultExpertInfo> consult_experts) {
        this.consult_experts = consult_experts;
    }

    /**
     * Replaces the consult info part; later writes to its public fields still reach this request
     * because only the reference is held.
     */
    public void setConsult_info(ApplyConsultInfo consult_info) {
        this.consult_info = consult_info;
    }

    /**
     * Keeps the passed observation list by reference; each entry carries its own clinic type,
     * description and id.
     */
    public void setConsult_observations(List<ConsultObservationInfo> consult_observations) {
        this.consult_observations = consult_observations;
    }

    /**
     * Keeps the passed office list by reference; duplicates and nulls in it are not filtered.
     */
    public void setConsult_offices(List<ConsultOfficesInfo> consult_offices) {
        this.consult_offices = consult_offices;
    }

    /**
     * Replaces the specimen delivery part; getConsult_specimen_delivery returns exactly this
     * object.
     */
    public void setConsult_specimen_delivery(ConsultSpecimenDeliveryInfo consult_specimen_delivery) {
        this.consult_specimen_delivery = consult_specimen_delivery;
    }

    /**
     * 动态会诊病史
     */
    public static class ConsultCaseHistoryInfo {

        /**
         * 既往史
         */
        public String past_history;
        /**
         * 家族史
         */
        public String family_history;
        /**
         * 过敏史
         */
        public String allergic_history;
        /**
         * 一般情况
         */
        public String general_observation;
        /**
         * 现病史
         */
        public String patient_desc;
        /**
         * 首次诊查情况
         */
        public String first_sight;
        /**
         * 治疗经过
         */
        public String treat_process;
        /**
         * 辅助检查
         */
        public String assist_examination;
        /**
         * 专科检查
         */
        public String physical_examination;
        /**
         * 病例摘要
         */
        public String med_summary;
        /**
         * 初步诊断
         */
        public String first_diagnosis;
        /**
         * 临床诊断
         */
        public String clinic_diagnosis;

        /**
         * Each getter here returns its public field unchanged, null until set; reading the field
         * directly gives the same value.
         */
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

        /**
         * first_diagnosis and clinic_diagnosis are separate fields, so setting one never fills the
         * other.
         */
        public String getFirst_diagnosis() {
            return first_diagnosis;
        }

        public String getFirst_sight() {
            return first_sight;
        }

        public String getGeneral_observation() {
            return general_observation;
        }

        public String getMed_summary() {
            return med_summary;
        }

        public String getPast_history() {
            return past_history;
        }

        public String getPatient_desc() {
            return patient_desc;
        }

        public String getPhysical_examination() {
            return physical_examination;
        }

        public String getTreat_process() {
            return treat_process;
        }

        /**
         * Each setter overwrites its field with the argument, null included, and does no length or
         * content check.
         */
        public void setAllergic_history(String allergic_history) {
            this.allergic_history = allergic_history;
        }

        public void setAssist_examination(String assist_examination) {
            this.assist_examination = assist_examination;
        }

        public void setClinic_diagnosis(String clinic_diagnosis) {
            this.clinic_diagnosis = clinic_diagnosis;
        }

        public void setFamily_history(String family_history) {
            this.family_history = family_history;
        }

        public void setFirst_diagnosis(String first_diagnosis) {
            this.first_diagnosis = first_diagnosis;
        }

        /**
         * first_sight is kept apart from general_observation and physical_examination; each has
         * its own setter.
         */
        public void setFirst_sight(String first_sight) {
            this.first_sight = first_sight;
        }

        public void setGeneral_observation(String general_observation) {
            this.general_observation = general_observation;
        }

        /**
         * med_summary is stored as given; it is not built from the other history fields here.
         */
        public void setMed_summary(String med_summary) {
            this.med_summary = med_summary;
        }

        public void setPast_history(String past_history) {
            this.past_history = past_history;
        }

        public void setPatient_desc(String patient_desc) {
            this.patient_desc = patient_desc;
        }

        public void setPhysical_examination(String physical_examination) {
            this.physical_examination = physical_examination;
        }

        public void setTreat_process(String treat_process) {
            this.treat_process = treat_process;
        }
    }

    /**
     * 动态会诊信息
     */
    public static class ApplyConsultInfo {
        /**
         * 会诊中心id
         */
        public String consult_center_id;
        /**
         * 会诊中心名称
         */
        public String consult_center_name;
        /**
         * 监护人证件号
         */
        public String guar_dian_id_number;
        /**
         * 监护人名称
         */
        public String guar_dian_name;
        /**
         * 监护人联系方式
         */
        public String guar_dian_phone;
        /**
         * 监护人与患者的关系
         */
        public String guar_dian_relation;
        /**
         * request_office_id and request_office_name are set separately; nothing here keeps the id
         * and name in step.
         */
        public String request_office_id;
        public String request_office_name;
        /**
         * 门诊号
         */
        public String out_patient_no;
        /**
         * 住院号
         */
        public String in_patient_no;
        /**
         * 会诊类别编码
         */
        public String consult_class_code = "";
        /**
         * 会诊形式编码
         */
        public String consult_kind_code;
        /**
         * 会诊模式
         */
        public String consult_mode = "0";
        /**
         * 会诊时间
         */
        public String consult_pre_date;
        /**
         * 紧急会诊
         */
        public boolean is_call;
        /**
         * 关联的MDT单据Id
         */
        public String mdt_group_id;

        /**
         * 会诊方式
         */
        public String consult_way = "1";

        /**
         * 是否是孕妇
         */
        public boolean is_pregnant;
        /**
         * 妊娠高危分级
         */
        public String gestation_risk_rank;

        /**
         * 会诊目的
         */
        public String purpose;
        /**
         * 会诊申请单id
         */
        public String id;
        /**
         * 来源id
         */
        public String source_id;
        /**
         * 会诊申请来源
         */
        public int source;
        /**
         * id_kind is a primitive int, so it reads 0 until setId_kind runs.
         */
        public int id_kind;
        /**
         * id_number is stored as given, with no check against id_kind.
         */
        public String id_number;
        /**
         * 患者主索引ID
         */
        public String patient_id;
        /**
         * 患者姓名
         */
        public String patient_name;
        /**
         * 患者联系手机
         */
        public String patient_phone;
        /**
         * request_user_phone is distinct from patient_phone and from the guardian phone; each has
         * its own setter.
         */
        public String request_user_phone;
        /**
         * 患者性别
         */
        public int patient_sex;
        /**
         * 患者年龄
         */
        public String age;
        /**
         * age_unit is paired with the age string; nothing here converts or checks the two against
         * each other.
         */
        public String age_unit;
        /**
         * The three p_consult fields are separate strings; setting the type code does not fill the
         * type name.
         */
        public String p_consult_project_code;
        public String p_consult_type_code;
        public String p_consult_type_name;
        /**
         * 病人生日
         */
        public String patient_birthday;

        /**
         * 检查类型
         */
        public String examine_type;
        /**
         * examine_body_part is a separate field from examine_organ; each has its own getter and
         * setter.
         */
        public String examine_body_part;
        /**
         * 检查项目类别
         */
        public String examine_item_category;
        /**
         * examine_items holds the caller's array itself, so changing its elements after
         * setExamine_items also changes this request.
         */
        public String[] examine_items;
        /**
         * 检查部位
         */
        public String examine_organ;
        /**
         * 检查号
         */
        public String accession_number;
        /**
         * 检查时间
         */
        public String examine_date;

        /**
         * Getters in this class return fields as stored; the boolean ones use the isIs_ form, such
         * as isIs_call.
         */
        public String getAccession_number() {
            return accession_number;
        }

        public String getAge() {
            return age;
        }

        public String getAge_unit() {
            return age_unit;
        }

        public String getConsult_center_id() {
            return consult_center_id;
        }

        public String getConsult_center_name() {
            return consult_center_name;
        }

        /**
         * Starts non-null from its initializer, though setConsult_class_code(null) can still make
         * it null.
         */
        public String getConsult_class_code() {
            return consult_class_code;
        }

        /**
         * consult_kind_code has no initializer, so unlike consult_mode and consult_way it reads
         * null until set.
         */
        public String getConsult_kind_code() {
            return consult_kind_code;
        }

        /**
         * Returns consult_mode, which holds "0" from its initializer until setConsult_mode changes
         * it.
         */
        public String getConsult_mode() {
            return consult_mode;
        }

        public String getConsult_pre_date() {
            return consult_pre_date;
        }

        /**
         * Returns consult_way, initially "1"; any string passed to setConsult_way replaces it
         * unchecked.
         */
        public String getConsult_way() {
            return consult_way;
        }

        public String getExamine_body_part() {
            return examine_body_part;
        }

        public String getExamine_date() {
            return examine_date;
        }

        public String getExamine_item_category() {
            return examine_item_category;
        }

        /**
         * Returns the stored array itself, not a copy, so callers can change its elements in
         * place.
         */
        public String[] getExamine_items() {
            return examine_items;
        }

        public String getExamine_organ() {
            return examine_organ;
        }

        public String getExamine_type() {
            return examine_type;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns 0 when id_kind was never set, since it is a primitive int.
         */
        public int getId_kind() {
            return id_kind;
        }

        public String getId_number() {
            return id_number;
        }

        public String getIn_patient_no() {
            return in_patient_no;
        }

        public String getMdt_group_id() {
            return mdt_group_id;
        }

        public String getOut_patient_no() {
            return out_patient_no;
        }

        public String getP_consult_project_code() {
            return p_consult_project_code;
        }

        public String getP_consult_type_code() {
            return p_consult_type_code;
        }

        public String getP_consult_type_name() {
            return p_consult_type_name;
        }

        public String getPatient_birthday() {
            return patient_birthday;
        }

        /**
         * Returns patient_id as stored; it is independent of id_number and of the inpatient and
         * outpatient numbers.
         */
        public String getPatient_id() {
            return patient_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getPatient_phone() {
            return patient_phone;
        }

        /**
         * patient_sex is a primitive int, so an unset value reads 0, not null.
         */
        public int getPatient_sex() {
            return patient_sex;
        }

        /**
         * profession is declared lower down beside its setter but behaves like the other public
         * fields.
         */
        public String getProfession() {
            return profession;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getRequest_office_id() {
            return request_office_id;
        }

        public String getRequest_office_name() {
            return request_office_name;
        }

        public String getRequest_user_phone() {
            return request_user_phone;
        }

        /**
         * source is an int and defaults to 0; source_id is a separate string with its own
         * accessor.
         */
        public int getSource() {
            return source;
        }

        public String getSource_id() {
            return source_id;
        }

        /**
         * is_call defaults to false, so the flag stays off unless setIs_call(true) runs.
         */
        public boolean isIs_call() {
            return is_call;
        }

        public void setAccession_number(String accession_number) {
            this.accession_number = accession_number;
        }

        public void setAge(String age) {
            this.age = age;
        }

        /**
         * setAgeUnit and setAge_unit write the same age_unit field; either name works and the last
         * call wins.
         */
        public void setAgeUnit(String age_unit) {
            this.age_unit = age_unit;
        }

        public void setAge_unit(String age_unit) {
            this.age_unit = age_unit;
        }

        public void setConsult_center_id(String consult_center_id) {
            this.consult_center_id = consult_center_id;
        }

        public void setConsult_center_name(String consult_center_name) {
            this.consult_center_name = consult_center_name;
        }

        /**
         * Overwrites the initial consult_class_code; passing null is stored as null.
         */
        public void setConsult_class_code(String consult_class_code) {
            this.consult_class_code = consult_class_code;
        }

        public void setConsult_kind_code(String consult_kind_code) {
            this.consult_kind_code = consult_kind_code;
        }

        /**
         * Replaces the initial "0" of consult_mode with any string, unchecked.
         */
        public void setConsult_mode(String consult_mode) {
            this.consult_mode = consult_mode;
        }

        public void setConsult_pre_date(String consult_pre_date) {
            this.consult_pre_date = consult_pre_date;
        }

        public void setConsult_way(String consult_way) {
            this.consult_way = consult_way;
        }

        public void setExamine_body_part(String examine_body_part) {
            this.examine_body_part = examine_body_part;
        }

        public void setExamine_date(String examine_date) {
            this.examine_date = examine_date;
        }

        public void setExamine_item_category(String examine_item_category) {
            this.examine_item_category = examine_item_category;
        }

        /**
         * Stores the given array or null as is; no elements are copied or filtered.
         */
        public void setExamine_items(String[] examine_items) {
            this.examine_items = examine_items;
        }

        public void setExamine_organ(String examine_organ) {
            this.examine_organ = examine_organ;
        }

        public void setExamine_type(String examine_type) {
            this.examine_type = examine_type;
        }

        /**
         * gestation_risk_rank is stored as free text; nothing here ties it to is_pregnant.
         */
        public void setGestation_risk_rank(String gestation_risk_rank) {
            this.gestation_risk_rank = gestation_risk_rank;
        }

        /**
         * The four guardian fields are set one by one; none is required or checked against the
         * others.
         */
        public void setGuar_dian_id_number(String guar_dian_id_number) {
            this.guar_dian_id_number = guar_dian_id_number;
        }

        public void setGuar_dian_name(String guar_dian_name) {
            this.guar_dian_name = guar_dian_name;
        }

        public void setGuar_dian_phone(String guar_dian_phone) {
            this.guar_dian_phone = guar_dian_phone;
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

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public void setIn_patient_no(String in_patient_no) {
            this.in_patient_no = in_patient_no;
        }

        /**
         * Sets the primitive flag, so there is no null state, only true or false.
         */
        public void setIs_call(boolean is_call) {
            this.is_call = is_call;
        }

        /**
         * is_pregnant starts false and has this setter but no getter, so it is read through the
         * public field.
         */
        public void setIs_pregnant(boolean is_pregnant) {
            this.is_pregnant = is_pregnant;
        }

        /**
         * Stores the MDT record id as given; no lookup or check runs here.
         */
        public void setMdt_group_id(String mdt_group_id) {
            this.mdt_group_id = mdt_group_id;
        }

        public void setOut_patient_no(String out_patient_no) {
            this.out_patient_no = out_patient_no;
        }

        public void setP_consult_project_code(String p_consult_project_code) {
            this.p_consult_project_code = p_consult_project_code;
        }

        public void setP_consult_type_code(String p_consult_type_code) {
            this.p_consult_type_code = p_consult_type_code;
        }

        public void setP_consult_type_name(String p_consult_type_name) {
            this.p_consult_type_name = p_consult_type_name;
        }

        public void setPatient_birthday(String patient_birthday) {
            this.patient_birthday = patient_birthday;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setPatient_phone(String patient_phone) {
            this.patient_phone = patient_phone;
        }

        /**
         * Stores the int as given; the range of valid values is not checked here.
         */
        public void setPatient_sex(int patient_sex) {
            this.patient_sex = patient_sex;
        }

        public String profession;

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public void setRequest_office_id(String request_office_id) {
            this.request_office_id = request_office_id;
        }

        public void setRequest_office_name(String request_office_name) {
            this.request_office_name = request_office_name;
        }

        public void setRequest_user_phone(String request_user_phone) {
            this.request_user_phone = request_user_phone;
        }

        /**
         * Stores the source as a plain int with no range check; setSource_id sets the separate
         * string.
         */
        public void setSource(int source) {
            this.source = source;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }
    }

    /**
     * 动态会诊科室信息
     */
    public static class ConsultOfficesInfo {

        /**
         * 会诊科室id
         */
        public String office_id;
        /**
         * 会诊科室名称
         */
        public String office_name;
        /**
         * 会诊科室所在机构id
         */
        public String institution_id;
        /**
         * 会诊科室所在的机构名称
         */
        public String institution_name;

        /**
         * Getters here return the public fields as stored, null for any not set.
         */
        public String getInstitution_id() {
            return institution_id;
        }

        public String getInstitution_name() {
            return institution_name;
        }

        public String getOffice_id() {
            return office_id;
        }

        public String getOffice_name() {
            return office_name;
        }

        /**
         * institution_id and institution_name are set apart from the office fields and from each
         * other.
         */
        public void setInstitution_id(String institution_id) {
            this.institution_id = institution_id;
        }

        public void setInstitution_name(String institution_name) {
            this.institution_name = institution_name;
        }

        public void setOffice_id(String office_id) {
            this.office_id = office_id;
        }

        public void setOffice_name(String office_name) {
            this.office_name = office_name;
        }

        /**
         * Sets only the office id and name; the institution fields stay null until their setters
         * run.
         */
        public ConsultOfficesInfo(String office_id, String office_name) {
            this.office_id = office_id;
            this.office_name = office_name;

        }

        /**
         * The empty constructor leaves all four fields null for filling by setters or direct
         * assignment.
         */
        public ConsultOfficesInfo() {
        }
    }

    /**
     * Names one expert by user id and whether that expert organizes; a list of these goes into
     * consult_experts.
     */
    public static class ConsultExpertInfo {

        /**
         * 会诊专家id
         */
        public String user_id;
        /**
         * is_organizer defaults to false, so an expert built with the empty constructor is not
         * marked organizer.
         */
        public boolean is_organizer;

        public String getUser_id() {
            return user_id;
        }

        /**
         * Returns the organizer flag, false unless set by the constructor or setter.
         */
        public boolean isIs_organizer() {
            return is_organizer;
        }

        public void setIs_organizer(boolean is_organizer) {
            this.is_organizer = is_organizer;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Sets both fields at once; the list this goes into is not checked for how many organizers
         * it holds.
         */
        public ConsultExpertInfo(String user_id, boolean is_organizer) {
            this.user_id = user_id;
            this.is_organizer = is_organizer;
        }

        /**
         * Leaves user_id null and is_organizer false until set.
         */
        public ConsultExpertInfo() {
        }
    }

    /**
     * 动态会诊观察信息
     */
    public static class ConsultObservationInfo {

        /**
         * 临床分型
         */
        public int clinic_type;
        /**
         * 临床描述
         */
        public String description;
        /**
         * 观察id
         */
        public String observation_id;

        /**
         * clinic_type is a primitive int, so an unset value reads 0.
         */
        public int getClinic_type() {
            return clinic_type;
        }

        public String getDescription() {
            return description;
        }

        public String getObservation_id() {
            return observation_id;
        }

        /**
         * Stores the clinic type as given with no range check.
         */
        public void setClinic_type(int clinic_type) {
            this.clinic_type = clinic_type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * observation_id is a string stored as given; each observation carries its own id.
         */
        public void setObservation_id(String observation_id) {
            this.observation_id = observation_id;
        }
    }


}
