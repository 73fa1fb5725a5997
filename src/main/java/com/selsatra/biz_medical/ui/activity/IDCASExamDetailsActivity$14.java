package com.selsatra.biz_medical.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the related-exam request. It ignores the throwable, so the screen stays
 * unchanged.
 */
class IDCASExamDetailsActivity$14 implements Consumer {
    public IDCASExamDetailsActivity$14(IDCASExamDetailsActivity activity) {
    }
 
    @Override
    public void accept(Object obj) throws Exception {
        Throwable throwable = (Throwable) obj;
    }
}
