/*
 * Opens the privacy policy from fetched content: SplashActivity subscribes this consumer to its
 * token-then-document chain, and a response that has content starts PrivacyPolicyWebActivity with
 * that content in the "H5_XML" extra.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.content.Intent;

import com.selsatra.biz_browse_web.PrivacyPolicyWebActivity;
import com.selsatra.model_operation.response.PaperResp;

import io.reactivex.functions.Consumer;

class PrivacyPaperConsumer implements Consumer<PaperResp> {
    public final SplashActivity activity;

    public PrivacyPaperConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(PaperResp paperResp) throws Exception {
        // A null response or null content is skipped, so no page opens.
        if (paperResp != null && paperResp.getContent() != null) {
            Intent intent = new Intent(activity, PrivacyPolicyWebActivity.class);
            intent.putExtra("H5_XML", paperResp.getContent());
            this.activity.startActivity(intent);
        }
    }
}
