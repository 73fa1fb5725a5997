/*
 * Fixes both the consult id and the reason at construction; only the id can be read back, through
 * getConsult_id.
 */
package com.selsatra.model_remote_collaboration.request.consult;

/**
 * Description ： 取消会诊请求实体类
 * Package Path ：com.selsatra.model_remote_collaboration.request.consult.CancelConsultReq
 */
public class CancelConsultReq {

    private long consult_id;
    private String reason;

    public CancelConsultReq(long consult_id, String reason) {
        this.consult_id = consult_id;
        this.reason = reason;
    }

    public long getConsult_id() {
        return consult_id;
    }
}
