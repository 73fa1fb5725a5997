package com.selsatra.biz_consult_apply.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the separate observation query. A failure leaves the browse state unchanged.
 */
class ConsultApplyEvaluateDetailsActivity$8 implements Consumer {
    public ConsultApplyEvaluateDetailsActivity$8(ConsultApplyEvaluateDetailsActivity activity) {
    }

    @Override
    public void accept(Object o) throws Exception {
        final Throwable t = (Throwable) o;
    }
}
