/*
 * Holds one exam record as a tree of values: top-level status and identity fields, one
 * ReportInfoBean with the written report and its doctors, and three lists: PlacerOrdersBean for
 * patient and request details, AtomicItemBean for body parts and FileArchivesBean for files. Only
 * two methods compute anything. firstPlacerOrder picks element 0 of the order list, and
 * ReportInfoBean.getMasculine_flag maps null to 0. Most String fields start as "" so unset text
 * reads back empty, but the id fields, report_info and the lists have no initializer and start
 * null. Few setters exist, so most fields cannot be changed through this class once it is
 * populated.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

import java.util.List;

public class ImageCloudDiagnosisExamInfoResp {
    /**
     * Unlike most String fields here, id and observation_doc_id have no initializer, so they stay
     * null if never assigned and callers must not assume an empty string.
     */
    private String id; // 检查记录 ID
    private String observation_doc_id;
    private String observation_doc_name = "";
    private String observation_room_name = "";
    private String observation_start_time = "";
    /**
     * The numeric state and its text are separate fields. Nothing in this class derives one from
     * the other, so they only agree if the source supplied matching values.
     */
    private int work_state;
    private String work_state_text = "";
    private String patient_id = "";
    private String accession_number = ""; // 检查号
    private String exam_item_category = ""; // 检查部位
    private String examination_item_name = ""; // 检查项目
    /**
     * critical_flag, emergency_lock and green_channel are ints that default to 0, whereas the list
     * responses carry same-named flags as booleans. Test these with a numeric comparison, not as
     * booleans.
     */
    private int critical_flag;  // 危急值
    private int emergency_lock;  // 紧急锁
    /**
     * No initializer, so getReport_info returns null when no report was supplied. Check it before
     * reading findings or diagnosis.
     */
    private ReportInfoBean report_info;
    private String service_sect_id = "";
    /**
     * officeType and historyExamCount are the only top-level fields with setters, so code holding
     * the object can assign them after it is filled.
     */
    private int officeType;
    /**
     * transient keeps this count out of Java serialization, so a copy restored that way comes back
     * with 0.
     */
    private transient int historyExamCount;
    /**
     * All three lists start null rather than empty. Their getters hand out the field itself, so a
     * caller must null-check, and any change made through the returned list changes this object.
     */
    private List<PlacerOrdersBean> placer_orders;
    private List<AtomicItemBean> atomic_items;
    private List<FileArchivesBean> file_archives;
    private int green_channel;

    /**
     * Carries the report text (findings, diagnosis, recommend) and the ids and names of the
     * doctors involved. Only allow_revise_count and diagnosis can be set through this class.
     */
    public static class ReportInfoBean {
        private String findings = ""; // 检查所见
        private String diagnosis = ""; // 检查印象
        private String recommend = ""; // 检查建议
        private String occupy_doc_id = "";
        /**
         * The doctor and department ids have no default and may be null, while the matching names
         * default to "". An absent doctor can therefore show a null id next to an empty name.
         */
        private String result_assistant_id;
        private String result_assistant_name = "";// 复核医生 (复审医生)
        private String result_assistant_dept_id; // 复核医生科室 (复审医生科室)
        private String result_principal_id;
        private String result_principal_name = "";// 报告医生
        private String result_principal_dept_id; // 报告医生科室
        private String result_revise_id = "";
        private String icd = "";
        /**
         * Boxed Integer, so the field itself can tell "not supplied" (null) from 0. The getter
         * below hides that difference.
         */
        private Integer masculine_flag;  // 阳性
        /**
         * Plain int, so an absent count reads as 0.
         */
        private int allow_revise_count;
        private int print_flag;
        private int report_download_state;

        public int getAllow_revise_count() {
            return allow_revise_count;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getFindings() {
            return findings;
        }

        public Integer getMasculine_flag() {
            // Never returns null: with no value supplied the field is null and the caller gets 0,
            // while a stored 1 is returned as 1. Callers cannot learn from this getter whether the
            // flag was missing.
            return masculine_flag==null? 0:masculine_flag;
        }

        public String getOccupy_doc_id() {
            return occupy_doc_id;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getResult_assistant_dept_id() {
            return result_assistant_dept_id;
        }

        public String getResult_assistant_id() {
            return result_assistant_id;
        }

        public String getResult_assistant_name() {
            return result_assistant_name;
        }

        public String getResult_principal_dept_id() {
            return result_principal_dept_id;
        }

        public String getResult_principal_id() {
            return result_principal_id;
        }

        public String getResult_principal_name() {
            return result_principal_name;
        }

        public String getResult_revise_id() {
            return result_revise_id;
        }

        /**
         * One of only two setters on the report bean; the other fields keep whatever values they
         * were given when populated.
         */
        public void setAllow_revise_count(int allow_revise_count) {
            this.allow_revise_count = allow_revise_count;
        }

        /**
         * Accepts null, which replaces the "" default, so getDiagnosis can then return null.
         */
        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }
    }

    // 患者基础信息
    public static class PlacerOrdersBean {
        /**
         * Every text field of the placer order starts as "", so getters on an unfilled order
         * return empty strings. The numeric height, weight and pregnancy_flag start at 0.
         */
        private String med_rec_no = ""; // 病历号
        private String out_patient_no = ""; // 门诊号
        private String service_sect_id = ""; // 服务ID
        private String patient_name = ""; // 患者姓名
        /**
         * getId_card_no returns the full value in id_card_no. The masked form from the comment is
         * only reachable through getId_card_no_encrypt, so the getter used decides which one is
         * shown.
         */
        private String id_card_no = ""; // 身份证号
        private String id_card_no_encrypt = ""; // 脱敏身份证号
        private String patient_sex = ""; // 患者性别
        private String birth_date = ""; // 患者出生日期
        private String in_patient_no = ""; // 住院号
        private String phone_no = ""; // 联系方式
        private String occupation = ""; // 职业
        private String patient_class = ""; // 患者类别
        private String ward = ""; // 病区
        private String bed = ""; // 床位
        private String detail_age = ""; // 年龄
        /**
         * Height holds whole numbers only, while weight is a float and can keep a fraction such as
         * 62.5.
         */
        private int height;  // 身高
        private float weight;  // 体重
        private String attention = "";
        private String order_exam_item_category = "";
        private String order_exam_item_name = "";
        private String medical_record = "";
        private String adverse_reaction = ""; // 过敏史
        private String symptom = "";
        private String clinic_diagnosis = "";
        private String physical_exam = "";
        private String provider_name = "";
        private String provider_id = "";
        private String provider_phone = "";
        private String request_dept_id = "";
        private String request_dept_name = "";
        private String request_org_id = "";
        private String request_org_name = "";
        private String requested_time = "";
        private String card_type = "";
        private String card_no = "";
        /**
         * An int defaulting to 0; this class attaches no meaning to other values.
         */
        private int pregnancy_flag; // 怀孕标记
        private String insurance_type = "";
        private String marital_status = "";
        private String address = "";
        private String remark = "";

        public String getAddress() {
            return address;
        }

        public String getAdverse_reaction() {
            return adverse_reaction;
        }

        public String getAttention() {
            return attention;
        }

        public String getBed() {
            return bed;
        }

        public String getBirth_date() {
            return birth_date;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getClinic_diagnosis() {
            return clinic_diagnosis;
        }

        public String getDetail_age() {
            return detail_age;
        }

        public int getHeight() {
            return height;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public String getId_card_no_encrypt() {
            return id_card_no_encrypt;
        }

        public String getIn_patient_no() {
            return in_patient_no;
        }

        public String getInsurance_type() {
            return insurance_type;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public String getMed_rec_no() {
            return med_rec_no;
        }

        public String getMedical_record() {
            return medical_record;
        }

        public String getOut_patient_no() {
            return out_patient_no;
        }

        public String getPatient_class() {
            return patient_class;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getPatient_sex() {
            return patient_sex;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getPhysical_exam() {
            return physical_exam;
        }

        public int getPregnancy_flag() {
            return pregnancy_flag;
        }

        public String getProvider_id() {
            return provider_id;
        }

        public String getProvider_name() {
            return provider_name;
        }

        public String getProvider_phone() {
            return provider_phone;
        }

        public String getRemark() {
            return remark;
        }

        public String getRequest_dept_id() {
            return request_dept_id;
        }

        public String getRequest_dept_name() {
            return request_dept_name;
        }

        public String getService_sect_id() {
            return service_sect_id;
        }

        public String getSymptom() {
            return symptom;
        }

        public String getWard() {
            return ward;
        }

        public float getWeight() {
            return weight;
        }

        /**
         * Six fields of the order can be changed: attention, card_type, height, marital_status,
         * patient_name and patient_sex. Passing null to any String setter replaces its "" default
         * with null.
         */
        public void setAttention(String attention) {
            this.attention = attention;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setPatient_sex(String patient_sex) {
            this.patient_sex = patient_sex;
        }
    }

    // 检查项目部位
    public static class AtomicItemBean {
        /**
         * Holds just the body-part name; the outer record keeps these in atomic_items, which may
         * be null.
         */
        private String atomic_bodypart_name = "";

        public String getAtomic_bodypart_name() {
            return atomic_bodypart_name;
        }
    }

    // 检查影像资料
    public static class FileArchivesBean {
        /**
         * The only nested bean whose fields all have both getters and setters. Each of its four
         * strings starts as "" and can be replaced with any value, including null.
         */
        private String file_uid = "";
        private String file_type = "";
        private String absolute_path = "";
        private String template_content = "";

        public String getAbsolute_path() {
            return absolute_path;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getFile_uid() {
            return file_uid;
        }

        public String getTemplate_content() {
            return template_content;
        }

        public void setAbsolute_path(String absolute_path) {
            this.absolute_path = absolute_path;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public void setFile_uid(String file_uid) {
            this.file_uid = file_uid;
        }

        public void setTemplate_content(String template_content) {
            this.template_content = template_content;
        }
    }

    public String getAccession_number() {
        return accession_number;
    }

    /**
     * Returns the stored list itself, or null if none was supplied.
     */
    public List<AtomicItemBean> getAtomic_items() {
        return atomic_items;
    }

    public int getCritical_flag() {
        return critical_flag;
    }

    public int getEmergency_lock() {
        return emergency_lock;
    }

    public String getExam_item_category() {
        return exam_item_category;
    }

    public String getExamination_item_name() {
        return examination_item_name;
    }

    public List<FileArchivesBean> getFile_archives() {
        return file_archives;
    }

    public int getGreen_channel() {
        return green_channel;
    }

    /**
     * Returns 0 until setHistoryExamCount is called, because the field is transient and has no
     * initializer.
     */
    public int getHistoryExamCount() {
        return historyExamCount;
    }

    public String getId() {
        return id;
    }

    public String getObservation_doc_id() {
        return observation_doc_id;
    }

    public String getObservation_doc_name() {
        return observation_doc_name;
    }

    public String getObservation_room_name() {
        return observation_room_name;
    }

    public String getObservation_start_time() {
        return observation_start_time;
    }

    public int getOfficeType() {
        return officeType;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public List<PlacerOrdersBean> getPlacer_orders() {
        return placer_orders;
    }

    /** The first placer order, or null when the list is missing or empty. */
    public PlacerOrdersBean firstPlacerOrder() {
        // The || short-circuits, so isEmpty is never called on a null list and get(0) only runs
        // when at least one element exists.
        return placer_orders == null || placer_orders.isEmpty() ? null : placer_orders.get(0);
    }

    /**
     * May return null; see report_info.
     */
    public ReportInfoBean getReport_info() {
        return report_info;
    }

    public String getService_sect_id() {
        return service_sect_id;
    }

    public int getWork_state() {
        return work_state;
    }

    public String getWork_state_text() {
        return work_state_text;
    }

    /**
     * Value is kept only in memory and is not part of Java serialization, because the field is
     * transient.
     */
    public void setHistoryExamCount(int historyExamCount) {
        this.historyExamCount = historyExamCount;
    }

    public void setOfficeType(int officeType) {
        this.officeType = officeType;
    }

}
