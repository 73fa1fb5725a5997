/*
 * Ignores failures of the history lookup started by loadConsultDetails; the activity argument is
 * not kept.
 */
package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

class HistoryConsultsErrorConsumer implements Consumer<Throwable> {

    public HistoryConsultsErrorConsumer(ConsultDetailsActivity activity) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 获取失败时不做处理
    }
}
