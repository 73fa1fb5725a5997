/*
 * Disables the activity's connect button when loading the case discussion detail fails, so it
 * cannot act on missing discussion data.
 */
package com.selsatra.biz_medical.ui.activity;

import io.reactivex.functions.Consumer;

class DetailErrorConsumer implements Consumer<Throwable> {

    private final IDCASCaseDiscussionDetailsActivity activity;

    public DetailErrorConsumer(IDCASCaseDiscussionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.mConnectTv.setEnabled(false);
    }
}
