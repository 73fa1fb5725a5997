package com.selsatra.model_remote_collaboration.request.consult;

public class ConsultControlReq {
    private long consult_id;
    private int service_state; //会诊业务状态

    public long getConsult_id() {
        return consult_id;
    }

    /**
     * Both values are fixed here. service_state has no setter or getter.
     */
    public ConsultControlReq(long consult_id, int service_state) {
        this.consult_id = consult_id;
        this.service_state = service_state;
    }
}
