/*
 * Error half of the meeting address request. It dismisses the progress dialog shown for that
 * request and shows the throwable's message, and the screen stays open.
 */
package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Meeting address lookup failed: progress hidden and the message shown.
 */
class MeetingAddressErrorConsumer implements Consumer<Throwable> {
    public final ConsultDetailsActivity activity;

    public MeetingAddressErrorConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
