/*
 * Holds the search criteria for an exam list as mutable String fields plus an int page index and
 * an int page size. The filters cover identifiers, patient and department names, organization, and
 * start/end pairs for observation, registration, requested and result dates. Every String is null
 * and both page fields are 0 until set. Nothing here checks that a start value comes before its
 * end value.
 */
package com.selsatra.model_idcas.request;

public class IDCASExamListItemREQEntity {
    /**
     * Fields are snake_case while the accessors are camelCase. A tool that maps by field name, as
     * Gson does by default, sees the snake_case spelling.
     */
    private String accession_number;
    private String data_source;
    private String exam_type;
    private String id_card_no;
    private String keyword;
    private String med_rec_no;
    private String name;
    /**
     * Date bounds are plain Strings. No format is parsed or checked here, so callers choose the
     * representation.
     */
    private String observation_date_end;
    private String observation_date_start;
    /**
     * This field can only be written: setOrder sets it, but no accessor reads it back. The same
     * holds for organization_name, page_index and page_size.
     */
    private String order;
    private String organization_id;
    private String organization_name;
    private String out_patient_no;
    /**
     * Because this is an int rather than an Integer, an unset page index reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int page_index;
    private int page_size;
    private String patient_id;
    private String reg_time_end;
    private String reg_time_start;
    private String request_dept_name;
    private String requested_date_end;
    private String requested_date_start;
    private String result_date_end;
    private String result_date_start;
    private String result_status;

    public String getAccessionNumber() {
        return accession_number;
    }

    public String getDataSource() {
        return data_source;
    }

    public String getExamType() {
        return exam_type;
    }

    public String getIdCardNo() {
        return id_card_no;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMedRecNo() {
        return med_rec_no;
    }

    public String getName() {
        return name;
    }

    public String getObservationDateEnd() {
        return observation_date_end;
    }

    public String getObservationDateStart() {
        return observation_date_start;
    }

    public String getOrganizationId() {
        return organization_id;
    }

    public String getOutPatientNo() {
        return out_patient_no;
    }

    public String getPatientId() {
        return patient_id;
    }

    public String getRegTimeEnd() {
        return reg_time_end;
    }

    public String getRegTimeStart() {
        return reg_time_start;
    }

    public String getRequestDeptName() {
        return request_dept_name;
    }

    public String getRequestedDateEnd() {
        return requested_date_end;
    }

    public String getRequestedDateStart() {
        return requested_date_start;
    }

    public String getResultDateEnd() {
        return result_date_end;
    }

    public String getResultDateStart() {
        return result_date_start;
    }

    public String getResultStatus() {
        return result_status;
    }

    public void setAccessionNumber(String accession_number) {
        this.accession_number = accession_number;
    }

    public void setDataSource(String data_source) {
        this.data_source = data_source;
    }

    public void setExamType(String exam_type) {
        this.exam_type = exam_type;
    }

    public void setIdCardNo(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMedRecNo(String med_rec_no) {
        this.med_rec_no = med_rec_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObservationDateEnd(String observation_date_end) {
        this.observation_date_end = observation_date_end;
    }

    public void setObservationDateStart(String observation_date_start) {
        this.observation_date_start = observation_date_start;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * The setter is spelled with a capital ID, while the getter is getOrganizationId. Bean-style
     * tools therefore see two different properties, organizationID and organizationId, rather than
     * one read/write pair.
     */
    public void setOrganizationID(String organizationID) {
        this.organization_id = organizationID;
    }

    public void setOrganizationName(String organization_name) {
        this.organization_name = organization_name;
    }

    public void setOutPatientNo(String out_patient_no) {
        this.out_patient_no = out_patient_no;
    }

    public void setPageIndex(int page_index) {
        this.page_index = page_index;
    }

    public void setPageSize(int page_size) {
        this.page_size = page_size;
    }

    /**
     * This setter has the same ID capitalisation as setOrganizationID, so it does not pair by bean
     * name with getPatientId.
     */
    public void setPatientID(String patientID) {
        this.patient_id = patientID;
    }

    public void setRegTimeEnd(String reg_time_end) {
        this.reg_time_end = reg_time_end;
    }

    /**
     * The all-lowercase setRegtimestart matches getRegTimeStart only through the shared field, not
     * by JavaBeans property name.
     */
    public void setRegtimestart(String reg_time_start) {
        this.reg_time_start = reg_time_start;
    }

    public void setRequestDeptName(String request_dept_name) {
        this.request_dept_name = request_dept_name;
    }

    public void setRequestedDateEnd(String requested_date_end) {
        this.requested_date_end = requested_date_end;
    }

    public void setRequestedDateStart(String requested_date_start) {
        this.requested_date_start = requested_date_start;
    }

    public void setResultDateEnd(String result_date_end) {
        this.result_date_end = result_date_end;
    }

    public void setResultDateStart(String result_date_start) {
        this.result_date_start = result_date_start;
    }

    public void setResultStatus(String result_status) {
        this.result_status = result_status;
    }
}
