package com.selsatra.biz_referral_audit.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * A failed image list query leaves imageUrl and the browse button's enabled state unchanged.
 */
class ReferralAuditDetailsActivity$8 implements Consumer<Throwable> {
    public ReferralAuditDetailsActivity$8(ReferralAuditDetailsActivity referralAuditDetailsActivity) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // errors while loading the image list are ignored
    }
}
