package com.selsatra.biz_diagnosis.ui.fragment;

/**
 * Error consumer that ignores every throwable it receives.
 */
class DiagnosisListFragment$10 implements io.reactivex.functions.Consumer<java.lang.Throwable> {

    @java.lang.Override
    public void accept(java.lang.Throwable throwable) throws java.lang.Exception {
    }
}
