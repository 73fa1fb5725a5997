package com.selsatra.common_ui_remote_collaboration.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Failure handler for the detail request. It only shows the throwable's message as a toast; no
 * view is changed.
 */
class CloudPacsConsultInfoActivity$3 implements Consumer<Throwable> {
    public final CloudPacsConsultInfoActivity activity;

    public CloudPacsConsultInfoActivity$3(CloudPacsConsultInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.showToast(throwable.getMessage());
    }
}
