package com.selsatra.medicalimageqc.ui.activity;

import io.reactivex.functions.Action;

/**
 * Nothing runs after the submitted-state row is saved.
 */
class QCScore_ingItemActivity$6$1 implements Action {
    public QCScore_ingItemActivity$6$1(QCScore_ingItemActivity$6 owner) {
    }

    @Override
    public void run() {
    }
}
