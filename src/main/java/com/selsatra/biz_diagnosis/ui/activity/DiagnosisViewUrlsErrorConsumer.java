package com.selsatra.biz_diagnosis.ui.activity;

import io.reactivex.functions.Consumer;

class DiagnosisViewUrlsErrorConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;

    public DiagnosisViewUrlsErrorConsumer(DiagnosisDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * On error, imageUrl is cleared and the browse view disabled, the same as an empty list on
     * success.
     */
    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        this$0.imageUrl = "";
        this$0.mImageBrowseTv.setEnabled(false);
    }
}
