/*
 * Error callback for the period request; it takes no action, so periods stays null and the period
 * label keeps its earlier text.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import io.reactivex.functions.Consumer;

class PeriodListErrorConsumer implements Consumer<Throwable> {

    public PeriodListErrorConsumer(FollowUpAddActivity activity) {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
