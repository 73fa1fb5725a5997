/*
 * Carries a password strength value and its description; only the description has a getter.
 */
package com.selsatra.model_operation.response;

/**
 * 密码强度
 */
public class PwdStrengthResp {
    private String description;
    private int password_strength;

    public String getDescription() {
        return description;
    }
}
