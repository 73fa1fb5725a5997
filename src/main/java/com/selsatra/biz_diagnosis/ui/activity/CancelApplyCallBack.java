/*
 * Callback given to the cancel-application dialog. When the dialog reports success, it closes the
 * details activity it holds.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.biz_cloud_pacs.ui.dialog.CancelDiagnosisApplyDialog;

class CancelApplyCallBack implements CancelDiagnosisApplyDialog.CallBack {
    public final DiagnosisDetailsActivity activity;

    public CancelApplyCallBack(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * A successful cancellation calls finish() directly rather than releaseAndExit.
     */
    @Override
    public void onSuccess() {
        activity.finish();
    }
}
