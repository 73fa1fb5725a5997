/*
 * When the request fails, this sets imageUrl to an empty string and disables mImageBrowseTv; the
 * error itself is not shown to the user.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class DiagnosisViewUrlsErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public DiagnosisViewUrlsErrorConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        activity.imageUrl = "";
        activity.mImageBrowseTv.setEnabled(false);
    }
}
