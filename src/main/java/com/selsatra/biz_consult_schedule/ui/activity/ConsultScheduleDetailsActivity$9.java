package com.selsatra.biz_consult_schedule.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Lookup errors are ignored, so imageUrl and the browse button keep their previous values.
 */
class ConsultScheduleDetailsActivity$9 implements Consumer<Throwable> {
    public ConsultScheduleDetailsActivity$9(ConsultScheduleDetailsActivity activity) {
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable throwable) throws Exception {
    }
}
