/*
 * Stores the Boolean from the cloud-state permission check in the activity's showCloudState.
 * CloudStatePermissionErrorConsumer sets the same flag to false on failure.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class CloudStatePermissionConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public CloudStatePermissionConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the upstream result into showCloudState without further checks.
     */
    @Override
    public void accept(Object value) throws Exception {
        // The cast throws ClassCastException if anything other than a Boolean is emitted.
        Boolean hasPermission = (Boolean) value;
        activity.showCloudState = hasPermission;
    }
}
