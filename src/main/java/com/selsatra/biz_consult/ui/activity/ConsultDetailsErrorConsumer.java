/*
 * Reports a failed details load as a toast with the error message; unlike the history lookup, this
 * failure is shown to the user.
 */
package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

class ConsultDetailsErrorConsumer implements Consumer<Throwable> {
    public final ConsultDetailsActivity activity;

    public ConsultDetailsErrorConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.showToast(throwable.getMessage());
    }
}
