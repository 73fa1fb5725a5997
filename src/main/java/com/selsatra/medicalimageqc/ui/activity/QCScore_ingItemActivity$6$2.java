package com.selsatra.medicalimageqc.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * If the local save fails after a successful submit, only a toast appears; the screen still
 * closes.
 */
class QCScore_ingItemActivity$6$2 implements Consumer<Throwable> {
    public final QCScore_ingItemActivity$6 owner;

    public QCScore_ingItemActivity$6$2(QCScore_ingItemActivity$6 owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {
        this.owner.activity.showToast(throwable.getMessage());
    }
}
