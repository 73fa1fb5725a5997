/*
 * Holds one critical-value record as plain fields with accessors and no logic. Only the
 * processing, timing, description, receiver and state fields have setters, so a caller that edits
 * a record can change those while the identifiers and initiator fields keep their received values.
 * The two transient fields, dealTime and criticalLevelDesc, hold values that callers set. They are
 * excluded from Java serialization and from any serializer that honours the modifier.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class CriticalValueResp {
    private String id;
    private String initiate_user_id;
    private String initiate_user_name;
    private String initiate_time;
    private String critical_value;
    private String critical_desc;
    private String critical_level;
    private String receive_user_name;
    private String receive_phone;
    private String process_doctor_id;
    private String process_doctor_name;
    private String process_nurse_id;
    private String process_nurse_name;
    private String nurse_process_time;
    private String nurse_process_info;
    private String doctor_process_time;
    private String doctor_process_info;
    /**
     * critical_state is a primitive int, so an unset state reads as 0 rather than null, and
     * callers cannot tell a missing state from a state of 0.
     */
    private int critical_state;
    /**
     * Transient and only assigned through setDealTime. Nothing in this class derives it from the
     * other fields, so it stays 0 until a caller sets it.
     */
    private transient int dealTime;
    /**
     * Display text kept apart from the raw critical_level string. It is filled only through
     * setCriticalLevelDesc and is null until then.
     */
    private transient String criticalLevelDesc;
    private String limit_time;
    /**
     * Readable through getReceive_user_work_no but has no setter. Nothing in this class assigns
     * it.
     */
    private String receive_user_work_no;

    /**
     * Nothing in this class assigns id, so it returns null unless the object was populated from
     * outside these methods.
     */
    public String getId() {
        return id;
    }

    public String getInitiate_user_id() {
        return initiate_user_id;
    }

    public String getInitiate_user_name() {
        return initiate_user_name;
    }

    public String getInitiate_time() {
        return initiate_time;
    }

    public String getCritical_value() {
        return critical_value;
    }

    public String getCritical_desc() {
        return critical_desc;
    }

    public String getCritical_level() {
        return critical_level;
    }

    public String getReceive_user_name() {
        return receive_user_name;
    }

    public String getReceive_phone() {
        return receive_phone;
    }

    public String getProcess_doctor_id() {
        return process_doctor_id;
    }

    public String getProcess_doctor_name() {
        return process_doctor_name;
    }

    public String getProcess_nurse_id() {
        return process_nurse_id;
    }

    public String getProcess_nurse_name() {
        return process_nurse_name;
    }

    public String getNurse_process_time() {
        return nurse_process_time;
    }

    public String getNurse_process_info() {
        return nurse_process_info;
    }

    public String getDoctor_process_time() {
        return doctor_process_time;
    }

    public String getDoctor_process_info() {
        return doctor_process_info;
    }

    public int getCritical_state() {
        return critical_state;
    }

    public int getDealTime() {
        return dealTime;
    }

    public String getCriticalLevelDesc() {
        return criticalLevelDesc;
    }

    public void setCriticalLevelDesc(String criticalLevelDesc) {
        this.criticalLevelDesc = criticalLevelDesc;
    }

    public void setDealTime(int dealTime) {
        this.dealTime = dealTime;
    }

    public void setCritical_desc(String critical_desc) {
        this.critical_desc = critical_desc;
    }

    public void setInitiate_time(String initiate_time) {
        this.initiate_time = initiate_time;
    }

    public void setCritical_state(int critical_state) {
        this.critical_state = critical_state;
    }

    public void setNurse_process_time(String nurse_process_time) {
        this.nurse_process_time = nurse_process_time;
    }

    public void setNurse_process_info(String nurse_process_info) {
        this.nurse_process_info = nurse_process_info;
    }

    public void setDoctor_process_time(String doctor_process_time) {
        this.doctor_process_time = doctor_process_time;
    }

    public void setDoctor_process_info(String doctor_process_info) {
        this.doctor_process_info = doctor_process_info;
    }

    public void setProcess_doctor_id(String process_doctor_id) {
        this.process_doctor_id = process_doctor_id;
    }

    public void setProcess_doctor_name(String process_doctor_name) {
        this.process_doctor_name = process_doctor_name;
    }

    public void setProcess_nurse_id(String process_nurse_id) {
        this.process_nurse_id = process_nurse_id;
    }

    public void setProcess_nurse_name(String process_nurse_name) {
        this.process_nurse_name = process_nurse_name;
    }

    public void setReceive_phone(String receive_phone) {
        this.receive_phone = receive_phone;
    }

    public void setReceive_user_name(String receive_user_name) {
        this.receive_user_name = receive_user_name;
    }

    public String getReceive_user_work_no() {
        return receive_user_work_no;
    }
}
