package com.selsatra.biz_consult.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * On failure the previous enabledCAKinds stays in use.
 */
class ConsultDetailsActivity$16 implements Consumer<Throwable> {

    public ConsultDetailsActivity$16(ConsultDetailsActivity activity) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 获取失败时不做处理
    }
}
