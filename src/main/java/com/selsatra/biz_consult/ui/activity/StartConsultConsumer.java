/*
 * Runs after the start-consult request succeeds: it closes the progress dialog and reloads consult
 * details and history, without inspecting the boolean result.
 */
package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

class StartConsultConsumer implements Consumer<Boolean> {
    public final ConsultDetailsActivity activity;

    public StartConsultConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean bool) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.loadConsultDetails();
    }
}
