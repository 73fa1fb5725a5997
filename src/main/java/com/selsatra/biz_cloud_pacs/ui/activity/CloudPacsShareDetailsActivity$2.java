package com.selsatra.biz_cloud_pacs.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the single exam info request. It hides the dialog and shows the message as a
 * toast.
 */
class CloudPacsShareDetailsActivity$2 implements Consumer<Throwable> {
    public final CloudPacsShareDetailsActivity activity;

    public CloudPacsShareDetailsActivity$2(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
        this.activity = cloudPacsShareDetailsActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
