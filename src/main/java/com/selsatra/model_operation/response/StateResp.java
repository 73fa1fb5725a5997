/*
 * Holds a single int state, readable through the getter or the public field.
 */
package com.selsatra.model_operation.response;

public class StateResp {

    public int state;

    public int getState() {
        return state;
    }
}
