package com.selsatra.medicalimageqc.ui.activity;

import com.selsatra.medicalimageqc.ui.dialog.DialogConfirmListener;
import com.selsatra.model_quality.request.TaskQcScoreReq;

/**
 * Confirm handler of the all-scored dialog: submits the request built in onclick_submitQc.
 */
class QCScore_ingItemActivity$5 extends DialogConfirmListener {
    public final QCScore_ingItemActivity activity;
    public final TaskQcScoreReq req;

    public QCScore_ingItemActivity$5(QCScore_ingItemActivity activity, TaskQcScoreReq taskQcScoreReq) {
        this.activity = activity;
        this.req = taskQcScoreReq;
    }

    @Override
    public void onConfirm(Object obj) {
        QCScore_ingItemActivity.submitQcScore(this.activity, this.req);
    }
}
