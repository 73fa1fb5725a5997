/*
 * Error half of the document-list subscription. It ignores the throwable and shows no message, and
 * writes browseUrl and the browse button itself rather than calling setBrowseUrl.
 */
package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * On failure, browsing is cleared and disabled.
 */
class ConsultViewUrlsErrorConsumer implements Consumer<Throwable> {
    public final ConsultDetailsActivity activity;

    public ConsultViewUrlsErrorConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.browseUrl = "";
        this.activity.mBrowseTv.setEnabled(false);
    }
}
