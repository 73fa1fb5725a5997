package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class BLApplyStepTwoFragment$5 implements Consumer {
    public final BLApplyStepTwoFragment this$0;

    public BLApplyStepTwoFragment$5(BLApplyStepTwoFragment blApplyStepTwoFragment) {
        this.this$0 = blApplyStepTwoFragment;
    }

    /**
     * The fetched dictionary is copied into the fragment's cache so later taps skip the request.
     * The dialog then opens at once.
     */
    public void accept(Object obj) throws Exception {
        List list = (List) obj;
        this.this$0.showProgress(false, null);
        this.this$0.takeOrgansDicts = new ArrayList(list);
        this.this$0.showTakeOrgansDialog(this.this$0.takeOrgansDicts);
    }
}
