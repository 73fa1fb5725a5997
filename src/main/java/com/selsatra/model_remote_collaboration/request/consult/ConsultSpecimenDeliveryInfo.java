/*
 * Holds the specimen delivery details for a consult as a mutable bean: five int counts of items
 * sent, a return name, phone and address, and the sender's courier company and tracking number.
 * The address is split into province, city and district names, each with a matching code. Each
 * field is reached only through its own getter and setter, with no validation and no links between
 * fields, so callers can fill and read it in any order.
 */
package com.selsatra.model_remote_collaboration.request.consult;

public class ConsultSpecimenDeliveryInfo {

    /**
     * The count fields are plain ints that start at 0, so a count of 0 cannot be told apart from
     * one never set, and nothing rejects a negative value.
     */
    private int paraffin_block_cnt;
    private int section_cnt;
    private int med_summary_cnt;
    private int radiography_cnt;
    /**
     * Also an int count, read and written through getOther and setOther.
     */
    private int other;
    /**
     * The back_ fields describe who receives returned items and where; each String stays null
     * until its setter runs.
     */
    private String back_name;
    private String back_phone;
    private String back_province;
    private String back_city;
    private String back_district;
    private String back_address;
    /**
     * Each code is stored apart from its name field, so setBack_city leaves back_city_code
     * unchanged; set a name and its code together to keep them matching.
     */
    private String back_district_code;
    private String back_city_code;
    private String back_province_code;
    /**
     * The sender courier details are independent of the return address and stay null until set.
     */
    private String sender_express_company;
    private String sender_express_no;

    public String getBack_address() {
        return back_address;
    }

    public String getBack_city() {
        return back_city;
    }

    public String getBack_city_code() {
        return back_city_code;
    }

    public String getBack_district() {
        return back_district;
    }

    public String getBack_district_code() {
        return back_district_code;
    }

    public String getBack_name() {
        return back_name;
    }

    public String getBack_phone() {
        return back_phone;
    }

    public String getBack_province() {
        return back_province;
    }

    public String getBack_province_code() {
        return back_province_code;
    }

    public int getMed_summary_cnt() {
        return med_summary_cnt;
    }

    public int getOther() {
        return other;
    }

    public int getParaffin_block_cnt() {
        return paraffin_block_cnt;
    }

    public int getRadiography_cnt() {
        return radiography_cnt;
    }

    public int getSection_cnt() {
        return section_cnt;
    }

    public String getSender_express_company() {
        return sender_express_company;
    }

    public String getSender_express_no() {
        return sender_express_no;
    }

    public void setBack_address(String back_address) {
        this.back_address = back_address;
    }

    public void setBack_city(String back_city) {
        this.back_city = back_city;
    }

    public void setBack_city_code(String back_city_code) {
        this.back_city_code = back_city_code;
    }

    public void setBack_district(String back_district) {
        this.back_district = back_district;
    }

    public void setBack_district_code(String back_district_code) {
        this.back_district_code = back_district_code;
    }

    public void setBack_name(String back_name) {
        this.back_name = back_name;
    }

    public void setBack_phone(String back_phone) {
        this.back_phone = back_phone;
    }

    public void setBack_province(String back_province) {
        this.back_province = back_province;
    }

    public void setBack_province_code(String back_province_code) {
        this.back_province_code = back_province_code;
    }

    public void setMed_summary_cnt(int med_summary_cnt) {
        this.med_summary_cnt = med_summary_cnt;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public void setParaffin_block_cnt(int paraffin_block_cnt) {
        this.paraffin_block_cnt = paraffin_block_cnt;
    }

    public void setRadiography_cnt(int radiography_cnt) {
        this.radiography_cnt = radiography_cnt;
    }

    public void setSection_cnt(int section_cnt) {
        this.section_cnt = section_cnt;
    }

    public void setSender_express_company(String sender_express_company) {
        this.sender_express_company = sender_express_company;
    }

    public void setSender_express_no(String sender_express_no) {
        this.sender_express_no = sender_express_no;
    }
}
