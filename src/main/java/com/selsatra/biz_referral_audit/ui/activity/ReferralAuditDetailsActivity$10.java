package com.selsatra.biz_referral_audit.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * This handles audit failure. It closes the progress dialog opened by auditReferral and shows the
 * error, with no reload.
 */
class ReferralAuditDetailsActivity$10 implements Consumer<Throwable> {
    public final ReferralAuditDetailsActivity val$activity;

    public ReferralAuditDetailsActivity$10(ReferralAuditDetailsActivity activity) {
        this.val$activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        val$activity.showProgressDialog(false, true);

        val$activity.showToast(e.getMessage());
    }
}
