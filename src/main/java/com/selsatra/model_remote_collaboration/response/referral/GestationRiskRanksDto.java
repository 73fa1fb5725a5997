package com.selsatra.model_remote_collaboration.response.referral;

/**
 * A pregnancy risk rank: code, name and display colour ("#RRGGBB").
 */
public class GestationRiskRanksDto {

    private String code;
    private String name;
    private String colour;

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }
}
