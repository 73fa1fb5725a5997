package com.selsatra.biz_consult_apply.ui.activity;

import io.reactivex.functions.Consumer;

// 取消会诊失败
class PSConsultApplyDetailsActivity$8 implements Consumer {
    public final PSConsultApplyDetailsActivity activity;

    public PSConsultApplyDetailsActivity$8(PSConsultApplyDetailsActivity activity) {
        this.activity = activity;
    }
    /**
     * Closes the progress dialog opened before the cancel request and shows the error text.
     */
    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.showProgressDialog(false, true);
        activity.showToast(throwable.getMessage());
    }
}
