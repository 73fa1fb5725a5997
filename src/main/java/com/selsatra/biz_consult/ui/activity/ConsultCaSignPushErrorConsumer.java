/*
 * Handles a failure anywhere in the CA signing chain by closing the progress dialog and showing
 * the error message; the screen stays open.
 */
package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

class ConsultCaSignPushErrorConsumer implements Consumer<Throwable> {
    public final ConsultDetailsActivity activity;

    public ConsultCaSignPushErrorConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
