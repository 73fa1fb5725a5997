package com.selsatra.biz_consult.ui.activity;

import android.view.View;

class OtherExpertOpinionActivity$6 implements View.OnClickListener {
    public final OtherExpertOpinionActivity activity;

    public OtherExpertOpinionActivity$6(final OtherExpertOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Retry reads the activity's serviceId at click time, so it reloads the same consultation.
        this.activity.loadExpertOpinions(this.activity.serviceId);
    }
}
