/*
 * Carries one flag saying whether the user may change the bound phone number.
 */
package com.selsatra.model_operation.response;

public class PersonalSafetyInfoResp {

    /**
     * 是否允许修改绑定手机号：true 不允许，false 允许
     */
    public boolean prohibit_update_phone;

    public boolean isProhibitUpdatePhone() {
        return prohibit_update_phone;
    }
}
