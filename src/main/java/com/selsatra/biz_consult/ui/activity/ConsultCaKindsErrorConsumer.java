/*
 * Ignores failures of the CA-kinds lookup, so enabledCAKinds keeps its value; the activity
 * argument is not kept.
 */
package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

class ConsultCaKindsErrorConsumer implements Consumer<Throwable> {

    public ConsultCaKindsErrorConsumer(ConsultDetailsActivity activity) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 获取失败时不做处理
    }
}
