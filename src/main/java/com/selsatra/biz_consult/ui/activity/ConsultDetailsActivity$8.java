package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Details failure: only a toast. Fields and buttons keep their previous values.
 */
class ConsultDetailsActivity$8 implements Consumer<Throwable> {
    public final ConsultDetailsActivity activity;

    public ConsultDetailsActivity$8(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.showToast(throwable.getMessage());
    }
}
