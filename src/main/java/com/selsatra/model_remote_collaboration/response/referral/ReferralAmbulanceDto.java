/*
 * Carries one referral record as plain mutable fields: text details such as names, phone, times
 * and hospital names, two int codes, three latitude/longitude pairs named origin, arrived and
 * latest, an urgency flag, and a list of points. Every getter and setter reads or writes its field
 * directly, with no checks or conversions. PointsBean holds a single latitude/longitude pair for
 * the points list.
 */
package com.selsatra.model_remote_collaboration.response.referral;

import java.util.List;

public class ReferralAmbulanceDto {
    /**
     * All of these are kept as raw strings, including the time fields, so nothing here parses or
     * checks their format; each is null until it is set.
     */
    private String id, age_detail, arrived, arrived_hospital_name, arrived_time, contact_name, contact_phone,
            gestation_risk_rank, iiiness_level_name, kind_name, left_time, origin, origin_hospital_name,
            patient_name, purpose, referral_apply_id;
    /**
     * Primitives, so an absent value reads as 0 and cannot be told apart from a real 0.
     */
    private int kind, patient_sex;
    /**
     * Coordinates default to 0.0, which is also a valid latitude and longitude, so a position that
     * was never set looks like the point 0,0.
     */
    private double arrived_lat, arrived_lng, latest_lat, latest_lng, origin_lat, origin_lng;
    /**
     * Primitive flag that is false unless set; its getter is isIs_urgency because the boolean
     * is-prefix is added to the full field name.
     */
    private boolean is_urgency;
    /**
     * Null until it is set or filled; each entry is a PointsBean latitude/longitude pair.
     */
    private List<ReferralAmbulanceDto.PointsBean> points;

    public String getAge_detail() {
        return age_detail;
    }

    public String getArrived() {
        return arrived;
    }

    public String getArrived_hospital_name() {
        return arrived_hospital_name;
    }

    public double getArrived_lat() {
        return arrived_lat;
    }

    public double getArrived_lng() {
        return arrived_lng;
    }

    public String getArrived_time() {
        return arrived_time;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getGestation_risk_rank() {
        return gestation_risk_rank;
    }

    public String getId() {
        return id;
    }

    public String getIiiness_level_name() {
        return iiiness_level_name;
    }

    public int getKind() {
        return kind;
    }

    public String getKind_name() {
        return kind_name;
    }

    public double getLatest_lat() {
        return latest_lat;
    }

    public double getLatest_lng() {
        return latest_lng;
    }

    public String getLeft_time() {
        return left_time;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOrigin_hospital_name() {
        return origin_hospital_name;
    }

    public double getOrigin_lat() {
        return origin_lat;
    }

    public double getOrigin_lng() {
        return origin_lng;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public int getPatient_sex() {
        return patient_sex;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<PointsBean> getPoints() {
        return points;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getReferral_apply_id() {
        return referral_apply_id;
    }

    public boolean isIs_urgency() {
        return is_urgency;
    }

    public void setAge_detail(String age_detail) {
        this.age_detail = age_detail;
    }

    public void setArrived(String arrived) {
        this.arrived = arrived;
    }

    public void setArrived_hospital_name(String arrived_hospital_name) {
        this.arrived_hospital_name = arrived_hospital_name;
    }

    public void setArrived_lat(double arrived_lat) {
        this.arrived_lat = arrived_lat;
    }

    public void setArrived_lng(double arrived_lng) {
        this.arrived_lng = arrived_lng;
    }

    public void setArrived_time(String arrived_time) {
        this.arrived_time = arrived_time;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public void setGestation_risk_rank(String gestation_risk_rank) {
        this.gestation_risk_rank = gestation_risk_rank;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIiiness_level_name(String iiiness_level_name) {
        this.iiiness_level_name = iiiness_level_name;
    }

    public void setIs_urgency(boolean is_urgency) {
        this.is_urgency = is_urgency;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setKind_name(String kind_name) {
        this.kind_name = kind_name;
    }

    public void setLatest_lat(double latest_lat) {
        this.latest_lat = latest_lat;
    }

    public void setLatest_lng(double latest_lng) {
        this.latest_lng = latest_lng;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOrigin_hospital_name(String origin_hospital_name) {
        this.origin_hospital_name = origin_hospital_name;
    }

    public void setOrigin_lat(double origin_lat) {
        this.origin_lat = origin_lat;
    }

    public void setOrigin_lng(double origin_lng) {
        this.origin_lng = origin_lng;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_sex(int patient_sex) {
        this.patient_sex = patient_sex;
    }

    /**
     * Stores the given reference without copying it, so later changes to that list show up here;
     * null is accepted.
     */
    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setReferral_apply_id(String referral_apply_id) {
        this.referral_apply_id = referral_apply_id;
    }

    /**
     * Static nested class, so a PointsBean can be created without a ReferralAmbulanceDto instance;
     * both coordinates start at 0.0.
     */
    public static class PointsBean {

        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
