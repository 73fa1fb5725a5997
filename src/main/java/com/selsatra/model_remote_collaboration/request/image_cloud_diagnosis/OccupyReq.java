/*
 * Carries a single is_edit flag, fixed by the constructor.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class OccupyReq {

    private boolean is_edit = false;

    public OccupyReq(boolean is_edit){
        this.is_edit = is_edit;
    }

}
