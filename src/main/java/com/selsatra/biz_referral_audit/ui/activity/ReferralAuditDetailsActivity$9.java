package com.selsatra.biz_referral_audit.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * This handles audit success. It closes the progress dialog and reloads the details so the bottom
 * buttons reflect the new service state.
 */
class ReferralAuditDetailsActivity$9 implements Consumer<Boolean> {
    public final ReferralAuditDetailsActivity val$activity;
    public final String val$serviceId;

    public ReferralAuditDetailsActivity$9(ReferralAuditDetailsActivity activity, String serviceId) {
        this.val$activity = activity;
        this.val$serviceId = serviceId;
    }

    @Override
    public void accept(Boolean b) throws Exception {
        val$activity.showProgressDialog(false, true);

        val$activity.loadReferralDetail(val$serviceId);
    }
}
