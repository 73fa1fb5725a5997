package com.selsatra.model_remote_collaboration.response.referral;

/**
 * An illness level of a referral: code, name and display colour ("#RRGGBB").
 */
public class IllLevelsDto {

    private String code;
    private String name;
    private String colour;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
