/*
 * Sets an int lock flag with a reason for one performed procedure; the constructor fixes all three
 * values and none can be read back.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class ExamLockReq {

    private int lock_flag;
    private String performed_procedure_id;
    private String reason;

    public ExamLockReq(String performed_procedure_id, int lockFlag, String reason){
        this.performed_procedure_id = performed_procedure_id;
        this.lock_flag = lockFlag;
        this.reason = reason;
    }
}
