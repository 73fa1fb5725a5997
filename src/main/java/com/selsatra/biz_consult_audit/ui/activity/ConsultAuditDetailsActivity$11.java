package com.selsatra.biz_consult_audit.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Lookup failures are ignored. The image URL and browse button keep their previous state.
 */
class ConsultAuditDetailsActivity$11 implements Consumer{
    public ConsultAuditDetailsActivity$11(ConsultAuditDetailsActivity activity) {}

    @Override
    public void accept(Object throwable) throws Exception {

    }
}
