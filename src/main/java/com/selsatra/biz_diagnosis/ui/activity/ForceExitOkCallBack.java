/*
 * OK action of the forced-exit prompt shown when a report release fails. It dismisses that prompt,
 * then finishes the activity held by the error consumer.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;

class ForceExitOkCallBack implements ConfirmDialog.OkCallBack {

    public final ReportReleaseErrorConsumer owner;

    public final ConfirmDialog dialog;

    @Override
    public void onOk() {
        this.dialog.dismiss();
        this.owner.outer.finish();
    }

    public ForceExitOkCallBack(ReportReleaseErrorConsumer owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
