/*
 * Holds the lock state of an exam: who locked it, when and why, and whether it is unlocked.
 * isAuthority is transient and is set by callers through setAuthority. It stays apart from the
 * received lock fields and is left out of Java serialization.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class ExamLockInfoResp {
    /**
     * Has a getter but no setter. Nothing in this class assigns lock_doctor_id.
     */
    private String lock_doctor_id;
    private boolean is_unlock;

    private String lock_doctor_name;
    private String lock_time;
    private String lock_reason;
    private transient boolean isAuthority;

    public String getLock_doctor_id() {
        return lock_doctor_id;
    }

    public boolean isAuthority() {
        return isAuthority;
    }

    public void setAuthority(boolean isAuthority) {
        this.isAuthority = isAuthority;
    }

    public void setIs_unlock(boolean is_unlock) {
        this.is_unlock = is_unlock;
    }

    /**
     * The doubled "is" in the name comes from the field name is_unlock. Callers must use this
     * exact spelling.
     */
    public boolean isIs_unlock() {
        return is_unlock;
    }

    public String getLock_doctor_name() {
        return lock_doctor_name;
    }

    public void setLock_doctor_name(String lock_doctor_name) {
        this.lock_doctor_name = lock_doctor_name;
    }

    public String getLock_time() {
        return lock_time;
    }

    public void setLock_time(String lock_time) {
        this.lock_time = lock_time;
    }

    public String getLock_reason() {
        return lock_reason;
    }

    public void setLock_reason(String lock_reason) {
        this.lock_reason = lock_reason;
    }
}
