package com.selsatra.biz_consult.ui.activity;

import android.content.Intent;
import android.view.View;

import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

class OtherExpertOpinionActivity$4 implements View.OnClickListener {
    public final OtherExpertOpinionActivity activity;
    public final ConsultExpertResp resp;

    public OtherExpertOpinionActivity$4(final OtherExpertOpinionActivity activity, final ConsultExpertResp resp) {
        this.activity = activity;
        this.resp = resp;
    }

    @Override
    public void onClick(final View view) {
        // Same as the append click: marks the reply with optionType 0. It returns the reply under
        // "REPORT" with -1, which is RESULT_OK, and then finishes.
        this.resp.setOptionType(0);
        final Intent intent = new Intent();
        intent.putExtra("REPORT", this.resp);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
