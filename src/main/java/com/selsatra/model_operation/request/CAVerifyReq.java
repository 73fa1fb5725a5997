/*
 * Holds request data for a verification by business id. Only business_id is set by the
 * constructor: kind stays 0, and the plaintext and tenancy id stay null until their setters are
 * called.
 */
package com.selsatra.model_operation.request;

public class CAVerifyReq {

    /**
     * 业务类型
     */
    private int kind;
    /**
     * 明文
     */
    private String original_text;
    /**
     * 主键ID
     */
    private String business_id;
    /**
     * CA云证书所属者ID
     */
    private String tenancy_id;

    public CAVerifyReq(String businessId) {
        this.business_id = businessId;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setOriginalText(String originalText) {
        this.original_text = originalText;
    }

    public void setTenancyId(String tenancyId) {
        this.tenancy_id = tenancyId;
    }
}
