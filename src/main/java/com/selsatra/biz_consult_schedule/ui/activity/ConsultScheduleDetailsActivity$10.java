package com.selsatra.biz_consult_schedule.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Success of the reject request. It hides the progress dialog and reloads details so the title and
 * buttons reflect the new state.
 */
class ConsultScheduleDetailsActivity$10 implements Consumer<Boolean> {
    public final ConsultScheduleDetailsActivity activity;
    public final long serviceId;

    public ConsultScheduleDetailsActivity$10(ConsultScheduleDetailsActivity activity, long serviceId) {
        this.activity = activity;
        this.serviceId = serviceId;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Boolean aBoolean) throws Exception {
        activity.showProgressDialog(false, true);
        this.activity.loadDetails(this.serviceId);
    }
}
