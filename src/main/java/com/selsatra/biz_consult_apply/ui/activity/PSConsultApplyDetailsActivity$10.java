package com.selsatra.biz_consult_apply.ui.activity;

import io.reactivex.functions.Consumer;

// 查询检查记录失败时不处理
class PSConsultApplyDetailsActivity$10 implements Consumer {
    public PSConsultApplyDetailsActivity$10(PSConsultApplyDetailsActivity activity) {
    }
    /**
     * Errors are dropped, so the image address and browse button keep their previous state.
     */
    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
    }
}
