package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import androidx.lifecycle.ViewModelProviders;

import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;

import io.reactivex.functions.Consumer;

class BLApplyStepTwoFragment$3 implements Consumer {
    public final BLApplyStepTwoFragment this$0;
    public final int val$delPosition;

    public BLApplyStepTwoFragment$3(BLApplyStepTwoFragment blApplyStepTwoFragment, int i) {
        this.this$0 = blApplyStepTwoFragment;
        this.val$delPosition = i;
    }

    /**
     * Runs only after the server confirms the delete. The same position is removed from both
     * viewUrlResps and the image list, so the two stay aligned.
     */
    public void accept(Object obj) throws Exception {
        this.this$0.showProgress(false, null);
        this.this$0.showToastMessage("删除成功");

        ApplyConsultPreQ applyConsultPre = ViewModelProviders.of(this.this$0.getActivity())
                .get(ApplyConsultQViewModel.class)
                .getApplyConsultPre()
                .getValue();
        applyConsultPre.viewUrlResps.remove(this.val$delPosition);

        this.this$0.rvPics.getImageItems().remove(this.val$delPosition);
        this.this$0.rvPics.getAdapter().notifyItemRemoved(this.val$delPosition);
    }
}
