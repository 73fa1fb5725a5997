package com.selsatra.medicalimageqc.ui.activity;

/**
 * Closes the activity once the post-submit delay has passed.
 */
class QCScore_ingItemActivity$6$3 implements Runnable {
    public final QCScore_ingItemActivity$6 owner;

    public QCScore_ingItemActivity$6$3(QCScore_ingItemActivity$6 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
    }
}
