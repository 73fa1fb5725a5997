package com.selsatra.biz_cloud_pacs.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the combined request. The fallbacks replace source errors, so this handler
 * only sees errors raised after them, such as inside the zipper.
 */
class CloudPacsShareDetailsActivity$4 implements Consumer<Throwable> {
    public final CloudPacsShareDetailsActivity activity;

    public CloudPacsShareDetailsActivity$4(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
        this.activity = cloudPacsShareDetailsActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
