package com.selsatra.biz_consult_audit.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Failure handler. It hides progress and toasts the message. Details are not reloaded, so the
 * audit buttons stay.
 */
class ConsultAuditDetailsActivity$13 implements Consumer {
    public final ConsultAuditDetailsActivity activity;
    public ConsultAuditDetailsActivity$13(ConsultAuditDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        activity.showProgressDialog(false, true);
        activity.showToast(((Throwable) throwable).getMessage());
    }
}
