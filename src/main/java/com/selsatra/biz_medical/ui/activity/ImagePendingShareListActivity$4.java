package com.selsatra.biz_medical.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Failure handler: closes the progress dialog and shows the error message as a toast.
 */
class ImagePendingShareListActivity$4 implements Consumer {
    public final ImagePendingShareListActivity activity;

    public ImagePendingShareListActivity$4(ImagePendingShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object p) throws Exception {
        Throwable throwable = (Throwable) p;
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
