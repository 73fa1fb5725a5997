package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import io.reactivex.functions.Consumer;

class BLApplyStepTwoFragment$6 implements Consumer {
    public final BLApplyStepTwoFragment this$0;

    public BLApplyStepTwoFragment$6(BLApplyStepTwoFragment blApplyStepTwoFragment) {
        this.this$0 = blApplyStepTwoFragment;
    }

    /**
     * The dictionary fetch failed. The cache stays empty, so the next tap on the organ field
     * retries.
     */
    public void accept(Object obj) throws Exception {
        Throwable throwable = (Throwable) obj;
        this.this$0.showProgress(false, null);
        this.this$0.showToastMessage(throwable.getMessage());
    }
}
