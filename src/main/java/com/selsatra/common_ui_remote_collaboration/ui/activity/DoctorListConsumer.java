/*
 * Receives the service-doctor list fetched in FollowUpAddActivity.initViews and stores it on the
 * activity, where the doctor picker dialog later reads it.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import com.selsatra.model_operation.response.ServiceDoctorResp;

import io.reactivex.functions.Consumer;

import java.util.List;

class DoctorListConsumer implements Consumer<List<ServiceDoctorResp>> {
    public final FollowUpAddActivity activity;

    public DoctorListConsumer(FollowUpAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<ServiceDoctorResp> list) throws Exception {
        activity.doctors = list;
    }
}
