package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Start failed: progress hidden and the message shown; the state is unchanged.
 */
class ConsultDetailsActivity$20 implements Consumer<Throwable> {
    public final ConsultDetailsActivity activity;

    public ConsultDetailsActivity$20(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
