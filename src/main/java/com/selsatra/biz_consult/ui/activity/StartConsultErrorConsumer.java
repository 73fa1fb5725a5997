/*
 * Runs when the start-consult request fails: it closes the progress dialog and shows the error
 * message, without reloading details.
 */
package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

class StartConsultErrorConsumer implements Consumer<Throwable> {
    public final ConsultDetailsActivity activity;

    public StartConsultErrorConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
