/*
 * Holds the data for a signing push request. The constructor takes the business id, user id,
 * plaintext to sign and remark. Kind, certificate type and tenancy id are set afterwards; the two
 * ints stay 0 until their setters run, and no getters are declared.
 */
package com.selsatra.model_operation.request;

public class CAPushReq {

    /**
     * 业务类型
     */
    private int kind;
    /**
     * CA证书类型
     */
    private int ca_type;
    /**
     * CA云证书所属者ID
     */
    private String tenancy_id;
    /**
     * 主键ID
     */
    private String business_id;
    /**
     * 用户ID
     */
    private String user_id;
    /**
     * 待签名的明文
     */
    private String original_text;
    /**
     * 备注
     */
    private String remark;

    public CAPushReq(String businessId, String userId, String originalText, String remark) {
        this.business_id = businessId;
        this.user_id = userId;
        this.original_text = originalText;
        this.remark = remark;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setCaType(int caType) {
        this.ca_type = caType;
    }

    public void setTenancyId(String tenancyId) {
        this.tenancy_id = tenancyId;
    }
}
