/*
 * Holds an account id with old and new passwords, all set once in the constructor.
 */
package com.selsatra.model_operation.request;

public class ModifyPwdReq {

    private String id;
    private String old_password;
    private String new_password;

    public ModifyPwdReq(String id, String old, String newPwd) {
        this.id = id;
        old_password = old;
        new_password = newPwd;
    }
}
