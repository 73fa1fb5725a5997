package com.selsatra.biz_referral_audit.ui.activity;

import app.text.TextBuilders;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * This handles the image list result. Only emptiness is checked, and the list items themselves are
 * never read.
 */
class ReferralAuditDetailsActivity$7 implements Consumer<List<?>> {
    public final ReferralAuditDetailsActivity val$activity;
    public final String val$serviceId;

    public ReferralAuditDetailsActivity$7(ReferralAuditDetailsActivity activity, String serviceId) {
        this.val$activity = activity;
        this.val$serviceId = serviceId;
    }

    @Override
    public void accept(List<?> urls) throws Exception {
        if (CollectionVerify.isNotEmpty(urls)){
            String string1 = AppPrefs.getString("API_WEB_ADDRESS");
            // With serviceId 12 this gives base +
            // "telemedicine/consult/appImageView?id=12&historyType=40&businessType=7". The path
            // has no leading slash, so the stored base address must end with one.
            StringBuffer imageUrlBuf = new StringBuffer(
                    TextBuilders.concatFourStrings(string1, "telemedicine/consult/appImageView?id=", val$serviceId,
                            "&historyType=40&businessType=7"));
            val$activity.imageUrl = imageUrlBuf.toString();
            val$activity.mBrowseTv.setEnabled(true);
        }else {
            // An empty string makes onClickImageBrowse show its no-image toast.
            val$activity.imageUrl = "";
            val$activity.mBrowseTv.setEnabled(false);
        }
    }
}
