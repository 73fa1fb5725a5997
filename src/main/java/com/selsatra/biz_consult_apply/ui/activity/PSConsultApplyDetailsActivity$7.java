package com.selsatra.biz_consult_apply.ui.activity;

import io.reactivex.functions.Consumer;

// 取消会诊成功后刷新详情
class PSConsultApplyDetailsActivity$7 implements Consumer {
    public final PSConsultApplyDetailsActivity activity;
    public final long serviceId;

    public PSConsultApplyDetailsActivity$7(PSConsultApplyDetailsActivity activity, long serviceId) {
        this.activity = activity;
        this.serviceId = serviceId;
    }

    /**
     * Reloads the details after a cancel so that serviceState, and with it the menu items, reflect
     * the new state. The result value is not checked.
     */
    @Override
    public void accept(Object o) throws Exception {
        Boolean aBoolean = (Boolean) o;
        this.activity.showProgressDialog(false, true);
        this.activity.loadConsultDetails(this.serviceId);
    }
}
