package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.common_ui_remote_collaboration.ui.dialog.DiagnosisToConsultApplyDialog;

/**
 * Each choice opens a consultation for the same exam info. The choices differ only in the
 * consultation type string passed to startConsultation.
 */
class ConsultTypeCallBack implements DiagnosisToConsultApplyDialog.CallBack {
    public final DetailsMenuItemClick this$1;

    public ConsultTypeCallBack(DetailsMenuItemClick this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onNoInteractiveSelected() {
        DiagnosisDetailsActivity.startConsultation(this.this$1.outer, this.this$1.examInfo, "NoneInteractiveConsultation");
    }

    @Override
    public void onInteractiveSelected() {
        DiagnosisDetailsActivity.startConsultation(this.this$1.outer, this.this$1.examInfo, "InteractiveConsultation");
    }

    @Override
    public void onRealTimeSelected() {
        DiagnosisDetailsActivity.startConsultation(this.this$1.outer, this.this$1.examInfo, "RealTimeConsultation");
    }
}
