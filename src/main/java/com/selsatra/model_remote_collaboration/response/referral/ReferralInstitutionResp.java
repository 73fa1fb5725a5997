/*
 * Describes one institution with an id, a display name, codes, a level and an optional
 * referral_target. Values change only through plain setters and are read back through matching
 * getters.
 */
package com.selsatra.model_remote_collaboration.response.referral;

public class ReferralInstitutionResp {
    private String   abbreviation;
    private String   code;
    private String   id;
    private String   level_code;
    private String   level_name;
    private String   name;
    private Integer  referral_target;

    /**
     * Sets only id and name. Every other field starts as null, including the boxed
     * referral_target, so unboxing getReferral_target to int without a null check would throw.
     */
    public ReferralInstitutionResp(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getLevel_code() {
        return level_code;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getName() {
        return name;
    }

    public Integer getReferral_target() {
        return referral_target;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel_code(String level_code) {
        this.level_code = level_code;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferral_target(Integer referral_target) {
        this.referral_target = referral_target;
    }
}
