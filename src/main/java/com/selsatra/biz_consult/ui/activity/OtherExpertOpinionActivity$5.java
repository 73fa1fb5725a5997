package com.selsatra.biz_consult.ui.activity;

import android.content.Intent;
import android.view.View;

import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

class OtherExpertOpinionActivity$5 implements View.OnClickListener {
    public final OtherExpertOpinionActivity activity;
    public final ConsultExpertResp resp;

    public OtherExpertOpinionActivity$5(final OtherExpertOpinionActivity activity, final ConsultExpertResp resp) {
        this.activity = activity;
        this.resp = resp;
    }

    @Override
    public void onClick(final View view) {
        // Same as the cover click: marks the reply with optionType 1. It returns the reply under
        // "REPORT" with -1, which is RESULT_OK, and then finishes.
        this.resp.setOptionType(1);
        final Intent intent = new Intent();
        intent.putExtra("REPORT", this.resp);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
