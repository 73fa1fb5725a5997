package com.selsatra.biz_diagnosis.ui.fragment;

/**
 * Reports a failed occupy request to the user as a toast carrying the error's message.
 */
class DiagnosisListFragment$8 implements io.reactivex.functions.Consumer<java.lang.Throwable> {
    public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment;

    public DiagnosisListFragment$8(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment) {
        this.fragment = fragment;
    }

    @java.lang.Override
    public void accept(java.lang.Throwable throwable) throws java.lang.Exception {
        this.fragment.showToastMessage(throwable.getMessage());
    }
}
