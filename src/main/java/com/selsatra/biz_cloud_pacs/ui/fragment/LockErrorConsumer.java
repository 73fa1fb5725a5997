/*
 * The error step of the lock chain. It hides the progress indicator shown before the request and
 * shows the throwable's message as a toast.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import io.reactivex.functions.Consumer;

class LockErrorConsumer implements Consumer<Throwable> {
    public final CloudDiagnosisSearchCheckListFragment fragment;

    public LockErrorConsumer(CloudDiagnosisSearchCheckListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.showProgress(false, null);
        fragment.showToastMessage(throwable.getMessage());
    }
}
