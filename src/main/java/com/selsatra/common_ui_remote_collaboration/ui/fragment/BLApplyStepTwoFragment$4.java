package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import io.reactivex.functions.Consumer;

class BLApplyStepTwoFragment$4 implements Consumer {
    public final BLApplyStepTwoFragment this$0;

    public BLApplyStepTwoFragment$4(BLApplyStepTwoFragment blApplyStepTwoFragment) {
        this.this$0 = blApplyStepTwoFragment;
    }

    /**
     * Delete failed. The progress is cleared, and the item stays in both lists.
     */
    public void accept(Object obj) throws Exception {
        Throwable throwable = (Throwable) obj;
        this.this$0.showProgress(false, null);
        this.this$0.showToastMessage(throwable.getMessage());
    }
}
