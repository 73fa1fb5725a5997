/*
 * Wraps a critical value's process information text, fixed at construction.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class CriticalValueProcessReq {

    private String process_info;

    public CriticalValueProcessReq(String process_info){
        this.process_info = process_info;
    }
}
