package com.selsatra.medicalimageqc.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * On submit failure, hides progress and shows the error; the screen and the local row stay
 * unchanged.
 */
class QCScore_ingItemActivity$7 implements Consumer<Throwable> {
    public final QCScore_ingItemActivity activity;

    public QCScore_ingItemActivity$7(QCScore_ingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(throwable.getMessage());
    }
}
