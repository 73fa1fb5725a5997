package com.selsatra.biz_consult_schedule.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Failure of the reject request. The dialog was already dismissed, so retrying needs the reason
 * entered again.
 */
class ConsultScheduleDetailsActivity$11 implements Consumer<Throwable> {
    public final ConsultScheduleDetailsActivity activity;

    public ConsultScheduleDetailsActivity$11(ConsultScheduleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable throwable) throws Exception {
        activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
