package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;

class DiagnosisDetailsActivity$8$1 implements ConfirmDialog.OkCallBack {

    public final DiagnosisDetailsActivity$8 owner;

    public final ConfirmDialog val$dialog;

    @Override
    public void onOk() {
        this.val$dialog.dismiss();
        this.owner.outer.finish();
    }

    public DiagnosisDetailsActivity$8$1(DiagnosisDetailsActivity$8 owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.val$dialog = dialog;
    }
}
