package com.selsatra.biz_consult_audit.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Success handler for an audit. The field urgent actually carries the pass flag, which is handed
 * on to the result toast.
 */
class ConsultAuditDetailsActivity$12 implements Consumer {
    public final ConsultAuditDetailsActivity activity;
    public final long serviceId;
    public final boolean urgent;

    public ConsultAuditDetailsActivity$12(ConsultAuditDetailsActivity activity, long serviceId, boolean pass) {
        this.activity = activity;
        this.serviceId = serviceId;
        this.urgent = pass;
    }

    @Override
    public void accept(Object success) throws Exception {
        activity.showProgressDialog(false, true);
        activity.loadConsultDetails(serviceId);
        if (!activity.isActivityInvalid()) {
            activity.runOnUiThread(new ConsultAuditDetailsActivity$14(activity, urgent));
        }
    }
}
