/*
 * Error callback for the doctor request; it ignores the failure, so the activity's doctors list
 * stays null.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import io.reactivex.functions.Consumer;

class DoctorListErrorConsumer implements Consumer<Throwable> {
    public DoctorListErrorConsumer(FollowUpAddActivity activity) {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
