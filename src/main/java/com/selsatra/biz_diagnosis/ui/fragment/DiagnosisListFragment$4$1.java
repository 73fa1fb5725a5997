package com.selsatra.biz_diagnosis.ui.fragment;

/**
 * Dialog callback that reloads the list, through the fragment held by the enclosing consumer,
 * after urgent dealing succeeds.
 */
class DiagnosisListFragment$4$1 implements com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog.CallBack {
    public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment$4 lockInfoConsumer;

    public DiagnosisListFragment$4$1(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment$4 lockInfoConsumer) {
        this.lockInfoConsumer = lockInfoConsumer;
    }

    @java.lang.Override
    public void onSucceeded() {
        this.lockInfoConsumer.fragment.reloadData();
    }
}
