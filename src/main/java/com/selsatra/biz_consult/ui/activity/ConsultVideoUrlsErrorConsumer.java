/*
 * Error half of the playback subscription. It ignores the throwable and shows no message, leaving
 * the rest of the screen as it is.
 */
package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * On failure, playback is cleared and disabled.
 */
class ConsultVideoUrlsErrorConsumer implements Consumer<Throwable> {
    public final ConsultDetailsActivity activity;

    public ConsultVideoUrlsErrorConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.videoUrl = "";
        this.activity.mVideoOperationTv.setEnabled(false);
    }
}
