package com.selsatra.biz_diagnosis.ui.activity;

import com.selsatra.common_ui_remote_collaboration.ui.dialog.DiagnosisToConsultApplyDialog;

/**
 * Each choice opens a consultation for the same exam info. The choices differ only in the
 * consultation type string passed to startConsultation.
 */
class ConsultTypeCallBack implements DiagnosisToConsultApplyDialog.CallBack {
    public final DetailsMenuItemClick menuItemClick;

    public ConsultTypeCallBack(DetailsMenuItemClick menuItemClick) {
        this.menuItemClick = menuItemClick;
    }

    @Override
    public void onNoInteractiveSelected() {
        DiagnosisDetailsActivity.startConsultation(this.menuItemClick.outer, this.menuItemClick.examInfo, "NoneInteractiveConsultation");
    }

    @Override
    public void onInteractiveSelected() {
        DiagnosisDetailsActivity.startConsultation(this.menuItemClick.outer, this.menuItemClick.examInfo, "InteractiveConsultation");
    }

    @Override
    public void onRealTimeSelected() {
        DiagnosisDetailsActivity.startConsultation(this.menuItemClick.outer, this.menuItemClick.examInfo, "RealTimeConsultation");
    }
}
