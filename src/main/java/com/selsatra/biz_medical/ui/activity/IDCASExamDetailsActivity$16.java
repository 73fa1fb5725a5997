package com.selsatra.biz_medical.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Raw Consumer, so the cast fails unless a Throwable arrives.
 */
class IDCASExamDetailsActivity$16 implements Consumer {
    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
        throw null;
    }
}
